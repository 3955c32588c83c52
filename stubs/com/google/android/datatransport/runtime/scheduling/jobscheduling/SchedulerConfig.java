// Stand-in for the data-transport scheduler config: per priority, a delay, a maximum delay and flags.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public abstract class SchedulerConfig {
    public enum Flag {
        NETWORK_UNMETERED,
        DEVICE_IDLE
    }

    public abstract static class ConfigValue {
        public static Builder builder() {
            return new AutoValue_SchedulerConfig_ConfigValue.Builder();
        }

        public abstract static class Builder {
            public abstract Builder setDelta(long delta);

            public abstract Builder setMaxAllowedDelay(long maxAllowedDelay);

            public abstract ConfigValue build();
        }
    }
}
