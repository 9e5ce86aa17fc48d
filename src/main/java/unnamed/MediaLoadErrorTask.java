/*
 * Reports a failed media load on the browser fragment by hiding its progress bar and showing a
 * long toast with the error.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

public final class MediaLoadErrorTask implements Runnable {
    public final ResultCallback12 owner;
    public final int fragmentId;
    public final Throwable error;

    public MediaLoadErrorTask(ResultCallback12 owner, int fragmentId, Throwable error) {
        this.owner = owner;
        this.fragmentId = fragmentId;
        this.error = error;
    }

    @Override
    public final void run() {
        BvrMediaBrowserFragment fragment = owner.fragment;
        int v = fragment.loadGeneration;
        // Acts only if the stored id still equals the fragment's loadGeneration and the fragment
        // is added and has a view. An error from an older load, or for a torn-down fragment, is
        // dropped, which also keeps requireContext from being called while detached.
        if (this.fragmentId == v && fragment.isAdded() && fragment.getView() != null) {
            View progressBar = fragment.progressBar;
            if (progressBar != null) {
                // 0x8 is View.GONE. The toast shows only when the progress bar exists.
                progressBar.setVisibility(0x8);
                String msg = "Could not load media: " + this.error;
                Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_LONG).show();
            }
        }
    }
}
