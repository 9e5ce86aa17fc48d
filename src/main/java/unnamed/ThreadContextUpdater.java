/*
 * Folds one coroutine context element into a ThreadContextState. A ThreadLocalElement updates its
 * thread value from the state's context, and the returned old value and the element are stored at
 * the same next free index, so both arrays stay paired. Other elements are skipped, and the same
 * state is returned.
 */
package unnamed;

import kotlinx.coroutines.internal.ThreadLocalElement;

public final class ThreadContextUpdater implements CoroutineFunction
{
    @Override
    public final Object invoke(Object stateObj, Object elementObj) {
        ThreadContextState state = (ThreadContextState) stateObj;
        ContextElement element = (ContextElement) elementObj;

        if (element instanceof ThreadLocalElement) {
            ThreadLocalElement tle = (ThreadLocalElement) element;
            Object oldValue = tle.updateThreadContext(state.context);
            int index = state.size;
            state.values[index] = oldValue;
            ThreadLocalElement[] elements = state.elements;
            state.size = index + 1;
            elements[index] = tle;
        }

        return state;
    }
}
