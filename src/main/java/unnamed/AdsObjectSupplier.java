/*
 * Supplies a new w4 instance on every get call.
 */
package unnamed;

import ads_mobile_sdk.w4;

public final class AdsObjectSupplier implements Provider2 {
    @Override
    public Object get() {
        return new w4();
    }
}
