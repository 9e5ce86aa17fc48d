/*
 * Device detector with fixed answers for type (1), support, restriction and availability. Its only
 * real test compares the build properties against one pooled string.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public final class EmulatorDeviceCheck extends DeviceDetector {
    @Override
    public final int getType() {
        return 1;
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final boolean isRestricted() {
        return false;
    }

    @Override
    public final boolean isAvailable(Context context) {
        return true;
    }

    @Override
    public final boolean matchesDevice() {
        // Brand and manufacturer must equal the pooled string, ignoring case. The fingerprint is
        // lowercased and only needs to contain it.
        if (Build.BRAND.equalsIgnoreCase(StringPool.get(1))) {
            return true;
        }
        if (Build.MANUFACTURER.equalsIgnoreCase(StringPool.get(1))) {
            return true;
        }
        return Build.FINGERPRINT.toLowerCase().contains(StringPool.get(1));
    }
}
