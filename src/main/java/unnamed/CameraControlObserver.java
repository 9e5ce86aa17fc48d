/*
 * Connects one camera control to a dispatcher and tears that link down again. `accept` stores the
 * listener and, for a non-null listener, registers the control with the dispatcher and binds the
 * listener to it. `reset` cancels both pending requests and then unregisters the control.
 */
package unnamed;

public final class CameraControlObserver implements ResettableSink {
    public final CameraControlState cameraControl;
    public ControlTarget listener;
    public final ControlConfig settings;
    public final ControlDispatcher cameraHandler;

    public CameraControlObserver(CameraControlState cameraControl, ControlConfig settings, ControlDispatcher cameraHandler) {
        this.cameraControl = cameraControl;
        this.settings = settings;
        this.cameraHandler = cameraHandler;
    }

    @Override
    public final void accept(ControlTarget listener) {
        this.listener = listener;
        if (listener != null) {
            ControlDispatcher dispatcher = this.cameraHandler;
            CameraControlState control = this.cameraControl;
            dispatcher.remove(control);
            dispatcher.add(control, this.settings.options);
            control.bind(listener, false);
        }
    }

    @Override
    public final void reset() {
        CameraControlState control = this.cameraControl;
        // Each request slot is read and cleared under the control's lock, so a request is failed
        // at most once even if other code touches the slots concurrently.
        synchronized (control.lock) {
            PendingRequest request = control.primaryRequest;
            if (request != null) {
                control.primaryRequest = null;
                request.completer.fail(new CanceledOperationException("The camera control has became inactive."));
            }
            PendingRequest request2 = control.secondaryRequest;
            if (request2 != null) {
                control.secondaryRequest = null;
                request2.completer.fail(new CanceledOperationException("The camera control has became inactive."));
            }
        }
        // Unregistration happens after the lock is released.
        this.cameraHandler.remove(this.cameraControl);
    }
}
