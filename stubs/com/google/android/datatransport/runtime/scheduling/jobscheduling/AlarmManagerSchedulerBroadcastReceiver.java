// Stand-in for the data-transport alarm receiver: only the static value its no-op callback reads.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public final class AlarmManagerSchedulerBroadcastReceiver {
    public static int a;

    private AlarmManagerSchedulerBroadcastReceiver() {
    }
}
