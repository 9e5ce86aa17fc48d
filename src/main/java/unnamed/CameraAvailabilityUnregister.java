/*
 * NoArgInvoker that, when invoked, removes the stored availability callback from the holder's
 * camera manager and then returns the shared UnitObject instance.
 */
package unnamed;

public final class CameraAvailabilityUnregister implements NoArgInvoker {
    public final CameraContext holder;
    public final CameraAvailabilityCallback2 callback;

    public CameraAvailabilityUnregister(CameraContext context, CameraAvailabilityCallback2 callback) {
        this.holder = context;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        this.holder.cameraManager.unregisterAvailabilityCallback(this.callback);
        return UnitObject.INSTANCE;
    }
}
