/*
 * Adapts a CancelToken to the CancelHook callback, so onCancel forwards cancellation to the
 * wrapped token.
 */
package unnamed;

public final class CancelableWrapper extends CancelHook {
    public final CancelToken cancellable;

    public CancelableWrapper(CancelToken cancellable) {
        super();
        this.cancellable = cancellable;
    }

    @Override
    public final void onCancel() {
        cancellable.cancel();
    }
}
