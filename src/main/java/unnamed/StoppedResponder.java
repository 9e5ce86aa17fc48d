package unnamed;

/**
 * A pairing request made after Nearby search stopped fails at once.
 */
public final class StoppedResponder implements Runnable {
    public final StringPairCallback callback;

    public StoppedResponder(StringPairCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onStringPair(null, "Nearby search stopped");
    }
}
