package unnamed;

/**
 * A pairing request while four are already running fails at once.
 */
public final class RejectedResponder implements Runnable {
    public final StringPairCallback callback;

    public RejectedResponder(StringPairCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onStringPair(null, "Too many pairing requests; try again");
    }
}
