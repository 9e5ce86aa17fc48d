/*
 * Builds an SdkPolicy from the second source and the flag; the first source is only null-checked.
 */
package unnamed;

import ads_mobile_sdk.SdkPolicy;

public abstract class SdkObjectFactory {
    public static SdkPolicy create(SdkSource sdkSource, SdkSource sdkSource2, boolean enabled) {
        sdkSource.getClass();
        return new SdkPolicy(sdkSource2, enabled);
    }
}
