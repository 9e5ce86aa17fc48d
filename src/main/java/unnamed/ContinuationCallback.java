/*
 * Callback that ignores its argument, resumes the wrapped completion with Unit and returns that
 * same Unit.
 */
package unnamed;

import kotlin.Unit;

public final class ContinuationCallback implements ContextInvoker {
    public final DeferredCompletion target;

    public ContinuationCallback(DeferredCompletion target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        Resumable completion = this.target;
        Unit result = Unit.INSTANCE;
        completion.resume(result);
        return result;
    }

}
