/*
 * When run, cancels the owner's future, passing true so that a running task is interrupted.
 */
package unnamed;

public final class CancelFutureRunnable implements Runnable {
    public final InputRequest2 owner;

    public CancelFutureRunnable(InputRequest2 inputRequest2) {
        this.owner = inputRequest2;
    }

    @Override
    public final void run() {
        this.owner.future.cancel(true);
    }
}
