// Stand-in for crash reporting's report persistence: the length of an event file's name part that orders event files.
package app.files;

public class CrashlyticsReportPersistence {
    /** "event" and a counter of 10 digits. */
    public static final int EVENT_NAME_LENGTH = 15;
}
