/*
 * Keeps the suspended state of EventHandler2.process between calls: the resume result, a label, a
 * key and a buffer. Resuming records the result, sets the label's sign bit and calls process again
 * with this object.
 */
package unnamed;

public final class SuspendContinuation8 extends ContinuationBase {
    public Object result;
    public int label;
    public String key;
    public Buffer3 buffer;
    public final EventHandler2 owner;

    public SuspendContinuation8(EventHandler2 owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.process(null, this);
    }

}
