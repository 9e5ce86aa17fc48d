/*
 * Supplier that cancels whichever CancelToken its owner holds at call time, then returns the unit
 * object.
 */
package unnamed;

public final class CancelJobAction implements Supplier {
    @Override
    public final Object invoke() {
        final CancelToken cancelToken = owner.cancelToken;
        cancelToken.cancel();
        return UnitObject.INSTANCE;
    }

    public final CancelTokenHolder owner;

    public CancelJobAction(final CancelTokenHolder owner) {
        this.owner = owner;
    }

}
