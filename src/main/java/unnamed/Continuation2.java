/*
 * Callback contract that exposes a coroutine context and a resume method taking one result object.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface Continuation2 {
    public abstract CoroutineContext getContext();

    public abstract void resumeWith(Object obj);
}
