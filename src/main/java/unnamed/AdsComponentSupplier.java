/*
 * Supplies a new ads_mobile_sdk.wa3 instance on each get() call.
 */
package unnamed;

public final class AdsComponentSupplier implements Provider2 {
    @Override
    public Object get() {
        return new ads_mobile_sdk.wa3();
    }
}
