/*
 * Reports a single supported dynamic range, rt4.d, and no profiles object. Resolving a range
 * returns the same one-element set, after checking that the argument matches it.
 */
package unnamed;

import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Objects;
import java.util.Set;

public final class DefaultDynamicRangeSupport implements DynamicRangeSupport {
    public static final DynamicRangeProfilesHolder DEFAULT_PROFILE =
            new DynamicRangeProfilesHolder(new DefaultDynamicRangeSupport());

    public static final Set<rt4> SUPPORTED_RANGES =
            ImmutableSets.of(rt4.d);

    @Override
    public Set<rt4> getSupportedDynamicRanges() {
        return SUPPORTED_RANGES;
    }

    @Override
    public Set<rt4> resolveSupportedRanges(rt4 dynamicRange) {
        Objects.requireNonNull(dynamicRange);
        // A null argument is rejected first; only an exact equals match with rt4.d passes the
        // check below.
        boolean isSupportedDynamicRange = rt4.d.equals(dynamicRange);
        Checks.checkArgument("DynamicRange is not supported: " + dynamicRange, isSupportedDynamicRange);
        return SUPPORTED_RANGES;
    }

    @Override
    public DynamicRangeProfiles getDynamicRangeProfiles() {
        // Returns null rather than a profiles object, so callers must handle that case.
        return null;
    }
}
