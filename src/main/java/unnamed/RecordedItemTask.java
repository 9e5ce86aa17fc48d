/*
 * Deferred submit: when run, hands the stored request, timestamp and callback to the owner's
 * requestRunner. All three are captured at construction, so the call can be posted and run later.
 */
package unnamed;

public final class RecordedItemTask implements Runnable {
    public final ResourceCallback callback;
    public final Request item;
    public final Presenter owner;
    public final long timestamp;

    public RecordedItemTask(Presenter presenter, Request request, long j, ResourceCallback resourceCallback) {
        this.owner = presenter;
        this.item = request;
        this.timestamp = j;
        this.callback = resourceCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.requestRunner.submit(this.item, this.timestamp, this.callback);
    }
}
