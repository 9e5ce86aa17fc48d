/*
 * Immutable settings that decide whether a given quirk class is active. Explicit force-enable and
 * force-disable sets are checked before a flag that enables quirks the device reports having.
 * Equality and hashing cover all three values, so equal settings behave the same.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class QuirkSettings {

    public final boolean enabledWhenDeviceHasQuirk;

    /**
     * Holds Class objects, and membership is what isEnabledFor checks first.
     */
    public final Set forceEnabledQuirks;

    public final Set forceDisabledQuirks;

    /**
     * The incoming sets are copied into new HashSets, so later changes to the caller's sets do not
     * affect the settings, and a null set becomes an empty set.
     */
    public QuirkSettings(boolean enabledWhenDeviceHasQuirk, HashSet forceEnabled, HashSet forceDisabled) {
        this.enabledWhenDeviceHasQuirk = enabledWhenDeviceHasQuirk;
        Set enabledSet;
        if (forceEnabled == null) {
            enabledSet = Collections.EMPTY_SET;
        } else {
            enabledSet = new HashSet(forceEnabled);
        }

        this.forceEnabledQuirks = enabledSet;
        Set disabledSet;
        if (forceDisabled == null) {
            disabledSet = Collections.EMPTY_SET;
        } else {
            disabledSet = new HashSet(forceDisabled);
        }

        this.forceDisabledQuirks = disabledSet;
    }

    /**
     * Order gives the precedence: force-enabled beats force-disabled, which beats the default. A
     * class found in both sets is enabled. For a class in neither set, true needs both the flag
     * and deviceHasQuirk, e.g. flag true and deviceHasQuirk false gives false.
     */
    public final boolean isEnabledFor(Class quirkClass, boolean deviceHasQuirk) {
        boolean enabled;
        if (this.forceEnabledQuirks.contains(quirkClass)) {
            enabled = true;
        } else if (this.forceDisabledQuirks.contains(quirkClass)) {
            enabled = false;
        } else if (this.enabledWhenDeviceHasQuirk && deviceHasQuirk) {
            enabled = true;
        } else {
            enabled = false;
        }

        return enabled;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = false;
        if (other instanceof QuirkSettings) {
            if (this == other) {
                result = true;
            } else {
                QuirkSettings settings = (QuirkSettings) other;
                // Set equality ignores order, so settings built from the same classes in any order
                // are equal.
                if (this.enabledWhenDeviceHasQuirk == settings.enabledWhenDeviceHasQuirk && Objects
                        .equals(this.forceEnabledQuirks, settings.forceEnabledQuirks) && Objects
                        .equals(this.forceDisabledQuirks, settings.forceDisabledQuirks)) {
                    result = true;
                }
            }
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three values that equals compares, keeping hashCode consistent with
        // equals.
        Object[] values = new Object[]{Boolean.valueOf(this.enabledWhenDeviceHasQuirk), this.forceEnabledQuirks, this.forceDisabledQuirks};
        return Objects.hash(values);
    }

    @Override
    public final String toString() {
        boolean enabledWhenDeviceHasQuirk = this.enabledWhenDeviceHasQuirk;
        Set forceEnabled = this.forceEnabledQuirks;
        Set forceDisabled = this.forceDisabledQuirks;
        String text = "QuirkSettings{enabledWhenDeviceHasQuirk=" + enabledWhenDeviceHasQuirk + ", forceEnabledQuirks=" + forceEnabled + ", forceDisabledQuirks=" + forceDisabled + "}";
        return text;
    }
}
