/*
 * Returns a new ads_mobile_sdk.AdsSdkImpl instance on every get call, never reusing one.
 */
package unnamed;

public final class AdsSdkSupplier implements Provider2 {
    @Override
    public Object get() {
        return new ads_mobile_sdk.AdsSdkImpl();
    }
}
