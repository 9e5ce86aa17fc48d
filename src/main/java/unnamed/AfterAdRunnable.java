package unnamed;

import android.util.Log;

// Runs the after-ad action, then finishes the owner even if the action failed.
public final class AfterAdRunnable implements Runnable {

    public final AdFlow task;

    public AfterAdRunnable(AdFlow task) { this.task = task; }

    @Override
    public final void run() {
        AdFlow task = this.task;
        try {
            // Any Throwable, errors included, is only logged, so the owner is finished either way.
            task.afterAdAction.run();
        } catch (Throwable t) {
            Log.e("BVRUltimateTAG", "afterAdAction failed", t);
        }
        task.owner.finish();
    }
}
