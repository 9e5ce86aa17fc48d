/*
 * Runnable that disables the given controller when run, so the call can be posted to a handler.
 */
package unnamed;

public final class DisableControllerTask implements Runnable {
    public final Controller controller;

    public DisableControllerTask(Controller controller) {
        this.controller = controller;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.controller.setEnabled(false);
    }
}
