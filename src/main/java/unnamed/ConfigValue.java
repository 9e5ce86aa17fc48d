/*
 * Immutable value of a delta, a maximum allowed delay and a flags set, with value-based equality,
 * hashing and a readable string form. The flags set must be non-null, because both equals and
 * hashCode call methods on it.
 */
package unnamed;

import java.util.Set;

/**
 * Holds a delta, a maximum allowed delay and flags.
 */
public final class ConfigValue {

    public final long delta;
    public final long maxAllowedDelay;
    public final Set flags;

    public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ConfigValue) {
            ConfigValue other = (ConfigValue) o;
            // Two values are equal only when both longs match exactly and the flag sets are equal
            // by Set.equals.
            if (this.delta == other.delta && this.maxAllowedDelay == other.maxAllowedDelay && this.flags.equals(other.flags)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        long delta = this.delta;
        long maxAllowedDelay = this.maxAllowedDelay;
        // Each long is folded by XORing its high 32 bits into its low 32 bits, so values that
        // differ only in their high bits still hash differently; the three parts are then mixed by
        // alternating XOR and multiplication.
        return ((((int) (delta >>> 32 ^ delta)) ^ 1000003) * 1000003 ^ ((int) (maxAllowedDelay >>> 32 ^ maxAllowedDelay))) * 1000003 ^ this.flags.hashCode();
    }

    public final String toString() {
        return "ConfigValue{delta=" + this.delta + ", maxAllowedDelay=" + this.maxAllowedDelay + ", flags=" + this.flags + "}";
    }
}
