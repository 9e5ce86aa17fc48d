/*
 * Sends the "Stop" command through the held PTZ controller each time it runs.
 */
package unnamed;

public final class StopRunnable2 implements Runnable {
    public final ReolinkPtzController controller;

    public StopRunnable2(ReolinkPtzController reolinkPtzController) {

        this.controller = reolinkPtzController;
    }

    @Override
    public final void run() {
        controller.sendPtzCommand("Stop");

    }
}
