package unnamed;

public final class ScheduledCall extends LambdaBase implements Supplier {

    public final CallTarget target;

    public ScheduledCall(CallTarget target) {
        // LambdaBase receives 0.
        super(0);
        this.target = target;
    }

    /**
     * Runs the target only for its effect and returns the unit instance.
     */
    @Override public final Object invoke() {
        target.execute();
        return UnitObject.INSTANCE;
    }
}
