package unnamed;

public final class UnitActionWrapper implements Supplier {
    public final Supplier action;

    public UnitActionWrapper(Supplier supplier) {
        this.action = supplier;
    }

    /**
     * Runs the wrapped action, discards its result and always returns UnitObject.INSTANCE.
     */
    @Override // unnamed.Supplier
    public final Object invoke() {
        this.action.invoke();
        return UnitObject.INSTANCE;
    }
}
