/*
 * Lookup table for a switch over z11$d, with one slot per constant. Ordinals 3, 4, 2, 5 and 6 get
 * labels 1 to 5, and every other ordinal stays 0, which matches no case.
 */
package unnamed;

import ads_mobile_sdk.z11$d;

public abstract class MediaTypeSwitchMap {
    // Maps z11$d ordinals to the case labels of a switch over that enum.
    public static final int[] $SwitchMap$ads_mobile_sdk$z11$d = new int[z11$d.values().length];

    static {
        try {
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
