/*
 * Runnable that, when run, wraps the stored IllegalStateException in an ErrorInfo and hands it to
 * the owner's error listener.
 */
package unnamed;

public final class ErrorNotifyRunnable implements Runnable {
    public final IllegalStateException error;
    public final ErrorOwner owner;

    public ErrorNotifyRunnable(ErrorOwner errorOwner, IllegalStateException exception) {
        this.owner = errorOwner;
        this.error = exception;
    }

    @Override
    public final void run() {
        this.owner.errorListener.onError(new ErrorInfo(this.error));
    }
}
