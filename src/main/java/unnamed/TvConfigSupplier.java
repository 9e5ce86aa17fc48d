/*
 * Supplier that returns the static field a of ads_mobile_sdk.tv0 on each call.
 */
package unnamed;

public final class TvConfigSupplier implements Supplier {
    @Override
    public final Object get() {
        return ads_mobile_sdk.tv0.a;
    }
}
