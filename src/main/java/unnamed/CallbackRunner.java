/*
 * Runnable that delivers a fixed event code to whatever listener the holder has at the moment it
 * runs; a null listener makes it a no-op.
 */
package unnamed;

public final class CallbackRunner implements Runnable {
    public final CallbackHolder holder;
    public final int event;

    public CallbackRunner(CallbackHolder holder, int event) {
        this.holder = holder;
        this.event = event;
    }

    @Override
    public final void run() {
        ResultListener callback = holder.callback;
        if (callback != null) {
            callback.onResult(event);
        }
    }
}
