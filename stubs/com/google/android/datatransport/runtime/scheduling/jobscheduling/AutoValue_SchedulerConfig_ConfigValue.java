// Stand-in for the data-transport config value class and its builder (flags default to none).
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import java.util.Collections;
import java.util.Set;

public final class AutoValue_SchedulerConfig_ConfigValue extends SchedulerConfig.ConfigValue {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set<SchedulerConfig.Flag> flags;

    AutoValue_SchedulerConfig_ConfigValue(long delta, long maxAllowedDelay, Set<SchedulerConfig.Flag> flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }

    public static final class Builder extends SchedulerConfig.ConfigValue.Builder {
        private Long delta;
        private Long maxAllowedDelay;
        /**
         * Lacks the library's setFlags, so built values always get no flags.
         */
        public Set<SchedulerConfig.Flag> flags = Collections.emptySet();

        @Override
        public Builder setDelta(long delta) {
            this.delta = delta;
            return this;
        }

        @Override
        public Builder setMaxAllowedDelay(long maxAllowedDelay) {
            this.maxAllowedDelay = maxAllowedDelay;
            return this;
        }

        @Override
        public SchedulerConfig.ConfigValue build() {
            // Names both properties even when one is set; AutoValue names only the missing ones.
            if (delta == null || maxAllowedDelay == null) {
                throw new IllegalStateException("Missing required properties: delta, maxAllowedDelay");
            }
            return new AutoValue_SchedulerConfig_ConfigValue(delta, maxAllowedDelay, flags);
        }
    }
}
