/*
 * Runnable that turns streaming off on its StreamController when run.
 */
package unnamed;

public final class StreamStopRunnable implements Runnable {
    public final StreamController controller;

    public StreamStopRunnable(StreamController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        this.controller.setStreaming(false);
    }
}
