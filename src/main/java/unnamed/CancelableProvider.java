package unnamed;

public final class CancelableProvider implements k26 {
    public final SupplierHolder provider;

    public CancelableProvider(SupplierHolder provider) {
        this.provider = provider;
    }

    @Override
    public final Object invoke() {
        return (Cancelable) provider.supplier.get();
    }
}
