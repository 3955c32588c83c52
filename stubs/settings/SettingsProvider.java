// Stand-in for the crash reporter's settings provider, as a forced-settings callback holds it.
package settings;

public class SettingsProvider {
}
