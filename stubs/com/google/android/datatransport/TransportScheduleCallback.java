// Stand-in for the data-transport schedule callback: told once an event was stored, or why not.
package com.google.android.datatransport;

public interface TransportScheduleCallback {
    void onSchedule(Exception error);
}
