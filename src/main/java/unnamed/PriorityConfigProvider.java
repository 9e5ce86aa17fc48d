/*
 * Builds a SchedulerConfig from a new TokenBucket and a map from request origin to ConfigValue.
 * DEFAULT gets 30000 and 86400000 with no flags. HIGHEST gets 1000 and 86400000 with no flags.
 * VERY_LOW gets 86400000 twice with only DEVICE_IDLE. get returns null if a flag set is null or
 * any RequestOrigin value lacks an entry.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PriorityConfigProvider implements Provider3 {

    @Override
    public final Object get() {
        TokenBucket tokenBucket = new TokenBucket();

        HashMap<RequestOrigin, ConfigValue> configs = new HashMap();
        Set<SchedulerFlag> standardFlags = Collections.EMPTY_SET;
        if (standardFlags == null) {
            NullReporter.report("Null flags");
            return null;
        }
        ConfigValue highFrequency =
                new ConfigValue(
                        30000L,
                        86400000L,
                        standardFlags);
        configs.put(RequestOrigin.DEFAULT, highFrequency);

        if (standardFlags == null) {
            NullReporter.report("Null flags");
            return null;
        }
        ConfigValue highest =  new ConfigValue(
                1000L,
                86400000L,
                standardFlags);
        configs.put(RequestOrigin.HIGHEST, highest);

        if (standardFlags == null) {
            NullReporter.report("Null flags");
            return null;
        }
        List<SchedulerFlag> paramsList = Arrays.asList( SchedulerFlag.DEVICE_IDLE);
        // Unmodifiable set holding DEVICE_IDLE alone.
        Set<SchedulerFlag> dataOnlyFlags = Collections.unmodifiableSet(new HashSet(paramsList));
        if (dataOnlyFlags == null) {
            NullReporter.report("Null flags");
            return null;
        }
        ConfigValue delayedConfig =
                new ConfigValue(
                        86400000L,
                        86400000L,
                        dataOnlyFlags
                );
        configs.put(RequestOrigin.VERY_LOW, delayedConfig);

        // Three keys are put, so if RequestOrigin declares more than three constants, this logs
        // and returns null.
        if(configs.keySet().size() < RequestOrigin.values().length){
            Logger6.log("Not all priorities have been configured");
            return null;
        }

        return new SchedulerConfig(
                tokenBucket,
                configs);
    }
}
