/*
 * Checks the SchedulerConfig that MultiTypeHolder.get() builds from a provider of a Clock. The
 * config keeps that clock and holds one value per Priority. Each value sets a delay and a maximum
 * delay, and only VERY_LOW carries flags among the priorities checked. check() fetches one
 * priority's value, asserts both delays and returns the value for further checks.
 */
package library.version;

import static org.junit.Assert.assertEquals;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AutoValue_SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AutoValue_SchedulerConfig_ConfigValue;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;

import org.junit.Test;

import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.Priority;

public class SchedulerConfigTest {
    @Test
    public void everyPriorityGetsItsDelaysAndOnlyVeryLowWaitsForIdleUnmeteredNetwork() {
        // Any clock will do; the test only checks that the same instance is kept.
        Clock clock = () -> 42L;
        AutoValue_SchedulerConfig config = (AutoValue_SchedulerConfig) new MultiTypeHolder((inject.Provider) () -> clock).get();

        assertEquals(clock, config.clock);
        assertEquals(Arrays.asList(Priority.values()).size(), config.values.size());
        // 86,400,000 ms is 24 hours, the maximum delay of each priority checked here.
        long day = 86_400_000L;
        check(config, Priority.DEFAULT, 30_000L, day);
        // HIGHEST waits 1 s and DEFAULT 30 s, while VERY_LOW waits a full day before its first
        // try.
        check(config, Priority.HIGHEST, 1_000L, day);
        AutoValue_SchedulerConfig_ConfigValue veryLow = check(config, Priority.VERY_LOW, day, day);
        assertEquals(EnumSet.of(SchedulerConfig.Flag.NETWORK_UNMETERED, SchedulerConfig.Flag.DEVICE_IDLE), veryLow.flags);
        // With no flags, DEFAULT jobs need neither an unmetered network nor an idle device.
        assertEquals(Collections.emptySet(), ((AutoValue_SchedulerConfig_ConfigValue) config.values.get(Priority.DEFAULT)).flags);
    }

    private static AutoValue_SchedulerConfig_ConfigValue check(AutoValue_SchedulerConfig config, Priority priority, long delta, long maxDelay) {
        AutoValue_SchedulerConfig_ConfigValue value = (AutoValue_SchedulerConfig_ConfigValue) config.values.get(priority);
        assertEquals(delta, value.delta);
        assertEquals(maxDelay, value.maxAllowedDelay);
        return value;
    }
}
