/*
 * Builds a lookup table indexed by SdkComponent.State ordinal for switch statements, filled once
 * in the static initializer.
 */
package unnamed;

import ads_mobile_sdk.SdkComponent;

// Maps SdkComponent.State ordinals to switch case indices.
public abstract class EnumSwitchMap3 {
    /**
     * Sized to the number of State constants; ordinals not assigned below keep the default 0.
     */
    public static final int[] $SwitchMap$ads_mobile_sdk$SdkComponent$State =
            new int[SdkComponent.State.values().length];

    static {
        // Ordinals 3, 4, 2, 5 and 6 receive 1 through 5 in that order, each store in its own try
        // block catching NoSuchFieldError.
        try {
            $SwitchMap$ads_mobile_sdk$SdkComponent$State[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$SdkComponent$State[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$SdkComponent$State[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$SdkComponent$State[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$SdkComponent$State[6] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
