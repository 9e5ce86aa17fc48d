/*
 * Suspension frame for the owner's write call, holding the last result, the state label and two
 * output streams across suspensions.
 */
package unnamed;

import java.io.FileOutputStream;

public final class StreamWriterContinuation extends ContinuationImpl {
    public final SuspendTarget owner;
    public int label;
    public Object result;

    public FileOutputStream stream1;
    public FileOutputStream stream2;

    public StreamWriterContinuation(SuspendTarget owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks the frame as resumed before it is handed back to write.
        this.label |= Integer.MIN_VALUE;
        return this.owner.write(null, this);
    }
}
