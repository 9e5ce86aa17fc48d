/*
 * Completion handler that tears down an ActiveCamera: it marks the camera CLOSED under its own
 * lock, removes it from the registry under the registry's lock, completes closedSignal, then
 * cancels the camera's scope. The throwable argument is not consulted.
 */
package unnamed;

public final class ReleaseAction implements ContextInvoker {
    public final ActiveCamera camera;
    public ReleaseAction(ActiveCamera activeCamera) {
        this.camera = activeCamera;
    }
    @Override
    public final Object invoke(Object obj) {
        ActiveCamera activeCamera = this.camera;
        Throwable th = (Throwable) obj;
        synchronized (activeCamera.lock) {
            activeCamera.state = CameraStatus.CLOSED;
            activeCamera.toString();
        }
        CameraRegistry registry = activeCamera.registry;
        activeCamera.toString();
        // The camera lock and the registry lock are taken one after the other, never nested.
        synchronized (registry.lock) {
            registry.activeCameras.remove(activeCamera);
        }
        activeCamera.closedSignal.complete(UnitObject.INSTANCE);
        ViewUtils.cancel(activeCamera.scope);
        return UnitObject.INSTANCE;
    }
}
