/*
 * Clears the camera focus controller's pending flag and then resets its focus, reaching the
 * controller through the handler's owner field.
 */
package unnamed;

public final class OwnerResetRunnable implements Runnable {
    public final AutoFocusCallbackHandler owner;

    public OwnerResetRunnable(AutoFocusCallbackHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        CameraFocusController controller = this.owner.owner;
        controller.pending = false;
        controller.resetFocus();
    }
}
