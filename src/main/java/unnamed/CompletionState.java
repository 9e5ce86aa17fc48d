/*
 * Holds one pending completion: a completer, its future and a tag. Callers can set a value, set an
 * exception or cancel, and each successful completion clears all three references. setCalled
 * records that some completion was attempted. finalize fails a still-pending completer with a
 * ReferenceGoneException, and it force-cancels the future if no completion was ever attempted.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class CompletionState {
    public FutureHandle completer;
    public FutureImpl future;
    public boolean setCalled;

    public final void addListener(Runnable listener, Executor executor) {
        FutureImpl future = this.future;
        if (future != null) {
            future.addListener(listener, executor);
        }

    }

    public final boolean set(Object value) {
        // The flag is set before the completer is checked, so even an attempt that fails or finds
        // no completer stops finalize from force-cancelling.
        this.setCalled = true;
        FutureHandle completer = this.completer;
        boolean success = completer != null && completer.future.set(value);
        if (success) {
            this.tag = null;
            this.completer = null;
            this.future = null;
        }

        return success;
    }

    public final void cancel() {
        this.setCalled = true;
        FutureHandle completer = this.completer;
        if (completer != null && completer.future.cancel(true)) {
            this.tag = null;
            this.completer = null;
            this.future = null;
        }

    }

    public final boolean setException(Throwable throwable) {
        this.setCalled = true;
        FutureHandle completer = this.completer;
        boolean success = completer != null && completer.future.setException(throwable);
        if (success) {
            this.tag = null;
            this.completer = null;
            this.future = null;
        }

        return success;
    }

    @Override
    public final void finalize() {
        FutureHandle completer = this.completer;
        // The completer is still set here only if no completion succeeded. Failing it keeps
        // anything waiting on the future from hanging forever.
        if (completer != null && !completer.future.isDone()) {
            completer.fail(new ReferenceGoneException("The completer object was garbage collected - this future would otherwise never complete. The tag was: " + this.tag));
        }

        if (!this.setCalled) {
            FutureImpl future = this.future;
            if (future != null) {
                future.forceCancel(null);
            }
        }

    }
    public Object tag;
}
