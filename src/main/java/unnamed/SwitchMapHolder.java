package unnamed;

import ads_mobile_sdk.z11$d;

// Maps enum ordinals to the case labels of a switch statement.
public abstract class SwitchMapHolder {
    /**
     * Sized to the number of z11$d constants. Ordinals 3, 4, 2, 5 and 6 map to cases 1 through 5,
     * and every other ordinal stays 0.
     */
    public static final int[] $SwitchMap$ads_mobile_sdk$z11$d = new int[z11$d.values().length];

    static {
        try {
            // Each entry is set in its own try block, so a failure on one entry does not stop the
            // others.
            $SwitchMap$ads_mobile_sdk$z11$d[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$z11$d[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$z11$d[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$z11$d[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$z11$d[6] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
