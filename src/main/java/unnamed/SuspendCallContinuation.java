/*
 * Continuation frame for KeyTracker.track. It holds the values saved across a suspension in L$0,
 * L$1, I$0 and I$1, the resumed result and the state label. invokeSuspend stores the result and
 * calls track again with this frame.
 */
package unnamed;

import java.util.List;

public final class SuspendCallContinuation extends ContinuationImpl {
    public List L$0;
    public KeyEntry L$1;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final KeyTracker this$0;

    public SuspendCallContinuation(KeyTracker keyTracker, Continuation2 continuation2) {
        super(continuation2);
        this.this$0 = keyTracker;
    }

    @Override // unnamed.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells track that this is a resumption of an existing frame rather
        // than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.track(null, this);
    }
}
