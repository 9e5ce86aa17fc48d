/*
 * Back-press handler for the trimmer activity that reads the activity's exporting and
 * cancelRequested flags to choose between stopping an export, refusing the press, or forwarding
 * it.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import android.widget.Toast;

import androidx.media3.transformer.Transformer;

import com.selvitro.BVRUltimate.gallery.TrimmerChatActivity;

/** Cancels a running export on back press, blocks it while saving, otherwise passes it on */
public final class TrimmerBackPressedCallback extends OnBackPressedCallback {

    public final TrimmerChatActivity activity;

    public TrimmerBackPressedCallback(TrimmerChatActivity activity) {
        // Starts enabled, so it intercepts back presses as soon as it is registered.
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        if (activity.exporting) {
            Transformer transformer = activity.transformer;
            if (transformer != null) {
                // Cancel failures are ignored so that the cleanup below still runs.
                try { transformer.cancel(); } catch (Exception ignore) {}
            }
            activity.exporting = false;
            // Progress polling stops before the unfinished output file is deleted and the screen
            // leaves export mode.
            activity.progressBar.removeCallbacks(activity.progressPoller);
            TrimmerChatActivity.deleteQuietly(activity.outputFile);
            activity.setExporting(false);
            return;
        }
        if (activity.cancelRequested) {
            // Back is blocked while the video is being saved.
            Toast.makeText(activity, "Saving video...", Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabling first keeps the dispatcher from sending this press back here, so the next
        // handler or the default back action runs, and this callback stays disabled afterwards.
        setEnabled(false);
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

}
