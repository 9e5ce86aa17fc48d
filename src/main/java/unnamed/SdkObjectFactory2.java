/*
 * Provider that returns a new ks2 instance on every get call.
 */
package unnamed;

import ads_mobile_sdk.ks2;

public final class SdkObjectFactory2 implements Provider2 {
    @Override
    public final Object get() {
        return new ks2();
    }
}
