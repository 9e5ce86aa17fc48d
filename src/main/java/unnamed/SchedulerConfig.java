/*
 * Holds a clock and a per-origin map of configuration values and computes a retry delay from them.
 * computeDelay looks up the origin's entry and grows a base delay by powers of three per attempt.
 * It takes the larger of that delay and the time left until the deadline, then caps the result at
 * the entry's maxAllowedDelay. equals and hashCode compare the clock and the map by value.
 */
package unnamed;

import com.google.android.datatransport.runtime.time.Clock;
import java.util.HashMap;

public final class SchedulerConfig {

    public final Clock clock;
    public final HashMap values;

    public SchedulerConfig(Clock clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    /**
     * An origin missing from the map yields null and fails at the field read below.
     */
    public long computeDelay(RequestOrigin requestOrigin, long deadline, int attempt, boolean useMinimumDelay) {
        long remaining = deadline - this.clock.getTime();
        ConfigValue createValue = (ConfigValue) this.values.get(requestOrigin);

        // The base is 1 when useMinimumDelay is set, otherwise the entry's delta; the exponent is
        // the attempt number minus one.
        long min = useMinimumDelay ? 1 : createValue.delta;
        int max = attempt - 1;

        // 9.210340371976184 is ln(10000)
        double round = Math.max(1.0d, 9.210340371976184d / Math.log((min > 1 ? min : 2) * max));
        // Continuing the example, 3 * 30000 * 1 = 90000, which is kept unless the deadline is
        // further away. A huge power saturates at Long.MAX_VALUE in the cast and is then cut to
        // the cap.
        long max2 = Math.max((long) (Math.pow(3.0d, max) * min * round), remaining);
        long maxAllowedDelay = createValue.maxAllowedDelay;
        return Math.min(max2, maxAllowedDelay);
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SchedulerConfig)) {
            return false;
        }
        SchedulerConfig s = (SchedulerConfig) o;
        if (!this.clock.equals(s.clock) || !this.values.equals(s.values)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Mixes the two hashes with the 1000003 multiplier, matching the fields compared in
        // equals.
        return ((this.clock.hashCode() ^ 1000003) * 1000003) ^ this.values.hashCode();
    }

    public final String toString() {
        String valueOf = String.valueOf(this.clock);
        String valueOf2 = String.valueOf(this.values);
        int length = valueOf.length();
        int length2 = valueOf2.length();
        StringBuilder sb = new StringBuilder(length + 39 + length2);
        sb.append("SchedulerConfig{clock=");
        sb.append(valueOf);
        sb.append(", values=");
        sb.append(valueOf2);
        sb.append("}");
        return sb.toString();
    }
}
