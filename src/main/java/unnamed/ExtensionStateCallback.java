/*
 * Startable adapter that forwards start and stop to a wrapped StateCallback.
 */
package unnamed;

public final class ExtensionStateCallback implements Startable {
    public final StateCallback callback;

    public ExtensionStateCallback(StateCallback stateCallback) {
        // Rejects a null callback at construction with NullPointerException.
        stateCallback.getClass();
        this.callback = stateCallback;
    }

    @Override
    // unnamed.Startable
    public final void start() {
        this.callback.start();
    }

    @Override
    // unnamed.Startable
    public final void stop() {
        this.callback.stop();
    }
}
