/*
 * The presenter's delegate field is read when run executes, not at construction, so the result
 * reaches whichever delegate is current then.
 */
package unnamed;

/**
 * Runnable that hands a Request to the presenter's delegate.
 */
public final class ShowResultTask implements Runnable {
    public final Presenter presenter;
    public final Request result;

    public ShowResultTask(Presenter presenter, Request result) {
        this.presenter = presenter;
        this.result = result;
    }

    @Override
    public final void run() {
        Presenter p = this.presenter;
        Request res = this.result;
        p.delegate.handleResult(res);
    }
}
