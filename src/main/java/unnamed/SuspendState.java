/*
 * Suspend state for FileLoader.load that holds the resume result, a label, a state object and an
 * open stream between suspensions.
 */
package unnamed;

import java.io.FileInputStream;

public final class SuspendState extends ContinuationImpl {
    public final FileLoader loader;
    public Object result;
    public Object state;
    public int label;
    public FileInputStream stream;

    public SuspendState(FileLoader loader, ContinuationImpl continuation) {
        super(continuation);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label, then re-enters FileLoader.load with this same object.
        this.label |= Integer.MIN_VALUE;
        return FileLoader.load(this.loader, this);
    }
}
