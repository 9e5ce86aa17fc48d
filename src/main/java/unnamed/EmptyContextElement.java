/*
 * A coroutine context element that is its own key, so the single shared INSTANCE both identifies
 * the element and is the element.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class EmptyContextElement implements ContextElement, Callback2 {
    public static final EmptyContextElement INSTANCE = new EmptyContextElement();

    @Override
    public final Object fold(Object initial, DataRequest operation) {
        // Folding a single element applies the operation once, to the initial value and this
        // element.
        return operation.invoke(initial, this);
    }

    @Override
    public final ContextElement get(Callback2 key) {
        return ContextOps.get(this, key);
    }

    @Override
    public final Callback2 getKey() {
        return this;
    }

    @Override
    public final CoroutineContext minusKey(Callback2 key) {
        return ContextOps.minusKey(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return ContextOps.plus(this, context);
    }
}
