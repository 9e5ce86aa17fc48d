/*
 * Adapts a ContinuationHolder to IndexedConsumer: accept passes the handle and index unchanged to
 * resume.
 */
package unnamed;

public final class HolderConsumer implements IndexedConsumer {

    public final ContinuationHolder holder;

    public HolderConsumer(ContinuationHolder continuationHolder) {
        this.holder = continuationHolder;
    }

    @Override
    public final void accept(ResumableHandle resumableHandle, int i) {
        holder.resume(resumableHandle, i);
    }
}
