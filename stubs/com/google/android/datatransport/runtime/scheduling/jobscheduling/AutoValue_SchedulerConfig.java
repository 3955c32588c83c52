// Stand-in for the data-transport scheduler config value class: a clock and the values by priority.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import java.util.Map;

import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.Priority;

public final class AutoValue_SchedulerConfig extends SchedulerConfig {
    public final Clock clock;
    public final Map<Priority, ConfigValue> values;

    public AutoValue_SchedulerConfig(Clock clock, Map<Priority, ConfigValue> values) {
        if (clock == null) throw new NullPointerException("Null clock");
        if (values == null) throw new NullPointerException("Null values");
        this.clock = clock;
        this.values = values;
    }
}
