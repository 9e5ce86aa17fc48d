/*
 * Supplier that returns a new ads_mobile_sdk.fk3 instance on every get call.
 */
package unnamed;

public final class SdkObjectSupplier implements Supplier {
    @Override
    public final Object get() {
        return new ads_mobile_sdk.fk3();
    }
}
