package unnamed;

/**
 * Defers passing one output to the forwarder's delegate until this runs.
 */
public final class ForwardRunnable implements Runnable {
    public final OutputForwarder owner;
    public final ForwardedOutput item;

    public ForwardRunnable(OutputForwarder forwarder, ForwardedOutput output) {
        this.owner = forwarder;
        this.item = output;
    }

    @Override
    public final void run() {
        ForwardedOutput output = this.item;
        owner.delegate.accept(output);
    }
}
