package unnamed;

public final class InterruptedErrorNotifier implements Runnable {
    public final PlaybackOwner owner;
    public final InterruptedException exception;

    public InterruptedErrorNotifier(PlaybackOwner owner, InterruptedException interruptedException) {
        this.owner = owner;
        this.exception = interruptedException;
    }

    @Override
    public final void run() {
        this.owner.listener.onError(new ErrorInfo(this.exception));
    }
}
