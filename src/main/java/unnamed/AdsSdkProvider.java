/*
 * Provider whose get call builds and returns a new ads_mobile_sdk.cd instance every time.
 */
package unnamed;

public final class AdsSdkProvider implements Provider2 {
    @Override
    public final Object get() {
        return new ads_mobile_sdk.cd();
    }
}
