package unnamed;

public final class UnitSupplier implements Supplier {

    @Override
    public final Object invoke() {
        return UnitObject.INSTANCE;
    }
}
