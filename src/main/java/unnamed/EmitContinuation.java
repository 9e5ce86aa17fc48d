/*
 * Keeps the suspended state of a collector's emit call so the call can be resumed. invokeSuspend
 * stores the resumed result and calls emit again with this object.
 */
package unnamed;

/** Это для корутины. Спроектировано для прерывания и повторения выполнения функции. */
public final class EmitContinuation extends ContinuationImpl {
    public int label;
    public Object savedValue;
    public Object result;
    public final EmittingCollector collector;
    public EmittingCollector savedCollector;

    public EmitContinuation(EmittingCollector collector, Continuation2 completion) {
        super(completion);
        this.collector = collector;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its low bits, which flags this call as a re-entry.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
