/*
 * Polls the activity's media3 Transformer export progress and shows it on the progress bar. It
 * reposts itself every 300 ms until exporting ends or the transformer is null.
 */
package unnamed;

import androidx.media3.transformer.ProgressHolder;

import com.selvitro.BVRUltimate.gallery.TrimmerChatActivity;

public final class TrimmerProgressRunnable implements Runnable {
    public final TrimmerChatActivity activity;

    public TrimmerProgressRunnable(TrimmerChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ProgressHolder progressHolder = activity.progressHolder;
        if (activity.exporting && activity.transformer != null) {
            // State 2 is Transformer.PROGRESS_STATE_AVAILABLE, the only state in which
            // progressHolder holds a percentage; any other state shows indeterminate.
            if (activity.transformer.getProgress(progressHolder) == 2) {
                activity.progressBar.setIndeterminate(false);
                activity.progressBar.setProgress(progressHolder.progress);
            } else {
                activity.progressBar.setIndeterminate(true);
            }

            activity.progressBar.postDelayed(this, 300L);
        }
    }
}
