/*
 * Handles only the first error reported to a session owner, since it does nothing once an error is
 * stored. It sets state 5 for a CancelledException and 6 for any other throwable, records the
 * error, finishes the owner and completes the completion state with null.
 */
package unnamed;

public final class ErrorConsumer implements Consumer2 {
    public final CompletionState completion;
    public final SessionOwner owner;

    public ErrorConsumer(SessionOwner entry, CompletionState surfaceTextureUpdateListener) {
        this.owner = entry;
        this.completion = surfaceTextureUpdateListener;
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        SessionOwner helper = this.owner;
        if (helper.error == null) {
            if (th instanceof CancelledException) {
                helper.setState(5);
            } else {
                helper.setState(6);
            }
            helper.error = th;
            helper.finish(true);
            this.completion.set(null);
        }
    }
}
