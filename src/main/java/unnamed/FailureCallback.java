/*
 * Ignores successful completion and passes any failure to the owner's error consumer, wrapped in a
 * new Exception whose cause is the original throwable.
 */
package unnamed;

public final class FailureCallback implements ResultCallback8 {
    public final ErrorReporter owner;

    public FailureCallback(ErrorReporter owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object obj) {
        Void result = (Void) obj;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        this.owner.errorConsumer.accept(new Exception(throwable));
    }
}
