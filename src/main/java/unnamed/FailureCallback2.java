/*
 * Wraps a failure in an Exception and hands it to the owner's error callback, and ignores success
 * results.
 */
package unnamed;

public final class FailureCallback2 implements ResultCallback8 {
    public final ErrorReporter owner;

    public FailureCallback2(ErrorReporter owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Throwable i) {
        // Forces a NullPointerException if the throwable is null.
        i.getClass();
        Exception e = new Exception(i);
        owner.errorCallback.accept(e);
    }

    @Override
    public final void onSuccess(Object result) {
        Void unused = (Void) result;
    }
}
