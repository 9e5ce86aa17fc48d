package unnamed;

public final class InstanceSupplier3 implements Provider2 {
    @Override
    public final Object get() {
        return new SuppliedInstance();
    }
}
