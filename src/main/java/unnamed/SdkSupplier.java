package unnamed;

public final class SdkSupplier implements Provider2 {
    public SdkSupplier() {
    }

    @Override
    public final Object get() {
        // Returns a new instance on every call, never a shared one.
        return new ads_mobile_sdk.fk3();
    }
}
