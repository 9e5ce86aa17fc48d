/*
 * Runnable that hands its stored stream request to the presenter's delegate, so the processing can
 * be posted to a queue.
 */
package unnamed;

public final class DelegatingTask implements Runnable {
    public final Presenter presenter;
    public final StreamRequest request;

    public DelegatingTask(Presenter presenter, StreamRequest request) {
        this.presenter = presenter;
        this.request = request;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.presenter.delegate.process(this.request);
    }
}
