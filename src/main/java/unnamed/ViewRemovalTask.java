/*
 * Removes the view through the panel's b if the view still has a parent, logs any RuntimeException
 * instead of propagating it, and clears the panel's c field either way.
 */
package unnamed;

import android.util.Log;
import android.view.View;

public final class ViewRemovalTask implements Runnable {
    public final LoadingPanel owner;
    public final View view;

    public ViewRemovalTask(LoadingPanel owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        LoadingPanel owner = this.owner;
        View view = this.view;
        try {
            // The parent check skips removal for a view that was never attached or has already
            // been detached.
            if (view.getParent() != null) {
                owner.b.removeView(view);
            }
        } catch (RuntimeException e) {
            Log.e("HsdpLoadingPanel", "Error removing view from WindowManager", e);
        }
        // Runs even after a failed removal, so c is cleared whenever this task runs.
        owner.c = null;
    }
}
