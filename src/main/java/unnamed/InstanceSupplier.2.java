package unnamed;

public final class InstanceSupplier implements Provider2 {
    @Override
    public final Object get() {
        return new SuppliedInstance();
    }
}
