/*
 * Passes an asynchronous outcome into the owner's resultState. A success value is cast to Boolean,
 * so any other type fails with ClassCastException; an error is wrapped in ErrorWrapper2.
 */
package unnamed;

public final class ResultObserver implements EventListener {

    public final SessionOwner owner;

    public ResultObserver(final SessionOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(final Object obj) {
        this.owner.resultState.setValue((Boolean) obj);
    }

    @Override
    public final void onError(final Throwable th) {
        this.owner.resultState.setValue(new ErrorWrapper2(th));
    }
}
