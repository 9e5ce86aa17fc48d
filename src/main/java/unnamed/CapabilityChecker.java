package unnamed;

import android.os.Build;

/**
 * Small capability checks: whether the device is an old one that gets the plain photo pager,
 * and whether a camera lists a mode among its available ones.
 */
public final class CapabilityChecker {

    /**
     * Devices before Android 7 show photos without motion or gyro playback.
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    public static boolean supports(int mode, int[] available) {
        return contains(mode, available);
    }

    public static boolean contains(int mode, int[] available) {
        if (available == null) return false;
        for (int m : available) {
            if (m == mode) return true;
        }
        return false;
    }
}
