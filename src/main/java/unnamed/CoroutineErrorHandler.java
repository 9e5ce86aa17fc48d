/*
 * Three-argument callback that ignores its throwable, value and coroutine context, releases the
 * held ResourceHandle each time it is invoked, and returns the shared UnitObject instance.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineErrorHandler implements TriFunction<Throwable, UnitObject, CoroutineContext, UnitObject> {
    public final ResourceHandle handler;

    public CoroutineErrorHandler(ResourceHandle handler) {
        this.handler = handler;
    }

    @Override
    public UnitObject invoke(Throwable throwable, UnitObject unit, CoroutineContext context) {
        handler.release();
        return UnitObject.INSTANCE;
    }
}
