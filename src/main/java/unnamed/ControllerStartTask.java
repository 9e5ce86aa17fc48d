/*
 * Runnable that calls start on the audio session host captured at construction.
 */
package unnamed;

public final class ControllerStartTask implements Runnable {

    public final AudioSessionHost host;

    public ControllerStartTask(AudioSessionHost wrapper) {
        this.host = wrapper;
    }

    @Override
    public final void run() {
        this.host.start();
    }
}
