/*
 * A delayed task that, when run, resumes the stored continuation with the stored state and does
 * not dispatch it again.
 */
package unnamed;

public final class DelayedCallback extends DelayedTask {

    public final DelayedState target;
    public final Continuation3 callback;

    public DelayedCallback(DelayedState delayedState, long delay, Continuation3 continuation3) {
        super(delay);
        this.target = delayedState;
        this.callback = continuation3;
    }

    @Override
    public void run() {
        this.callback.resumeUndispatched(this.target);
    }

    @Override
    public String toString() {
        // Extends the base task's description by appending the callback's own string form.
        StringBuilder callbackTask = new StringBuilder(super.toString());
        callbackTask.append(this.callback);
        return callbackTask.toString();
    }
}
