/*
 * Holds a table, sized to the number of z11$d values, that maps positions 2 to 6 to case numbers
 * 3, 1, 2, 4 and 5.
 */
package unnamed;

import ads_mobile_sdk.z11$d;

public abstract class SwitchMapHolder2 {
    public static final int[] $SwitchMap$ads_mobile_sdk$z11$d = new int[z11$d.values().length];

    static {
        // Each store sits in its own NoSuchFieldError guard, so one failure leaves the rest
        // filled; unset slots stay 0.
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
