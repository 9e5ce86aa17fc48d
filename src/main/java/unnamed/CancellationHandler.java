/*
 * Detaches the stored callback from the owner's camera config whenever invoked and returns
 * UnitObject.INSTANCE; the passed Throwable is not otherwise used.
 */
package unnamed;

public final class CancellationHandler implements ContextInvoker {
    public final ExposureState owner;
    public final ExposureCompensationListener callback;

    public CancellationHandler(ExposureState owner, ExposureCompensationListener callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value) {
        // The value must be a Throwable or null, otherwise this cast throws ClassCastException.
        Throwable error = (Throwable) value;
        this.owner.cameraConfig.removeListener(this.callback);
        return UnitObject.INSTANCE;
    }
}
