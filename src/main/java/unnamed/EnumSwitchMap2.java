/*
 * Builds a lookup table indexed by z11$d ordinal, assigning case numbers 1 to 5 to five fixed
 * indices and leaving every other entry zero.
 */
package unnamed;

import ads_mobile_sdk.z11$d;

// Maps z11.d ordinals to switch case labels
public abstract class EnumSwitchMap2 {
    /**
     * Sized to the enum's value count so each ordinal has a slot; each assignment catches
     * NoSuchFieldError so that one failure skips only its own entry.
     */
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
