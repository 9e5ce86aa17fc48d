/*
 * Cancellation handler that disposes the handle of each awaited child handler, in array order. A
 * handler whose handle was never set raises an uninitialized-property error, and the handles after
 * it are left undisposed.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DisposeHandlersOnCancel implements CancelHandler {
    public final AwaitChildHandler[] handles;

    public DisposeHandlersOnCancel(AwaitChildHandler[] awaitChildHandlerArr) {
        this.handles = awaitChildHandlerArr;
    }

    public final void disposeAll() {
        for (AwaitChildHandler awaitChildHandler : this.handles) {
            Disposable disposable = awaitChildHandler.handle;
            if (disposable == null) {
                Intrinsics.throwUninitializedPropertyAccessException("handle");
                throw null;
            }
            disposable.dispose();
        }
    }

    @Override
    public final void onCancellation(Throwable th) {
        disposeAll();
    }

    @Override
    public final String toString() {
        // Concatenating the array gives its type and identity hash, not its elements.
        return "DisposeHandlersOnCancel[" + this.handles + ']';
    }
}
