package unnamed;

import android.os.Build;

/**
 * Small device and array checks shared by the camera screens and the gallery pager.
 */
public abstract class ExceptionsKt {

    /** True when value is one of the entries of values. */
    public static boolean IsArrayContains(int value, int[] values) {
        for (int entry : values) {
            if (entry == value) {
                return true;
            }
        }
        return false;
    }

    /** True on a device whose maker reports itself as Huawei. */
    public static boolean CheckIfHuawei() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
