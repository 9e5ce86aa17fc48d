package unnamed;

/**
 * A pairing request to a device without an address fails at once.
 */
public final class InvalidResponder implements Runnable {
    public final StringPairCallback callback;

    public InvalidResponder(StringPairCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onStringPair(null, "Camera address unknown");
    }
}
