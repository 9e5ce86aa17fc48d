/*
 * Coroutine-style context that can be folded, looked up, reduced and combined by key.
 */
package unnamed;

public interface ContextProvider {

    Object fold(Object initial, CoroutineFunction operation);

    ContextElement get(ContextKey key);

    ContextProvider minusKey(ContextKey key);

    ContextProvider plus(ContextProvider context);
}
