/*
 * Wraps one request so that handing it to the presenter's dispatcher can run later, on whatever
 * executes this Runnable.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final Presenter owner;
    public final Request message;

    public DispatchRunnable(Presenter owner, Request message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        owner.dispatcher.dispatch(message);
    }
}
