package unnamed;

import android.os.Build;
import android.util.Log;

public final class CameraErrorPolicy {
    public static boolean isAffectedSdkRange(int i, boolean z) {
        // True only on SDK 29 to 32, with z set and error code 1, 2 or 6.
        return z && Build.VERSION.SDK_INT >= 29 && Build.VERSION.SDK_INT < 33 && (i == 1 || i == 2 || i == 6);
    }

    public static boolean shouldIgnoreCameraError(int i, int i2, long j, boolean z, boolean z2, Arithmetic arithmetic) {
        long limit = isAffectedSdkRange(i, z2) ? ErrorTimeouts.SDK_RANGE : ErrorTimeouts.DEFAULT;
        // A given arithmetic value lowers the timeout when it is smaller. The limit is the minimum
        // of the two.
        if (arithmetic != null && Arithmetic.compare(limit, arithmetic.value) >= 0) {
            limit = arithmetic.value;
        }
        // Errors past the limit are never ignored. Within it, the code and the count i2 decide.
        if (Arithmetic.compare(j, limit) > 0) {
            return false;
        }
        if (i == 0) {
            return i2 <= 1;
        }
        if (i == 1) {
            return Build.VERSION.SDK_INT >= 29 || i2 <= 1;
        }
        if (i == 2) {
            return true;
        }
        if (i == 3) {
            return !z || i2 <= 1;
        }
        if (i == 4 || i == 5 || i == 6 || i == 7) {
            return true;
        }
        if (i == 8) {
            return i2 <= 1;
        }
        if (i == 10) {
            return false;
        }
        if (i == 11) {
            return i2 <= 1;
        }
        // Code 9 and unlisted codes are logged. 10, 12 and 13 are never ignored.
        if (i != 12 && i != 13) {
            Log.e("CXCP", "Unexpected CameraError: " + CameraErrorCodes.ERROR_NAME);
            return false;
        }
        return false;
    }
}
