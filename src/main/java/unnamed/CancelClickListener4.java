package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.gallery.TrimmerChatActivity;

/**
 * The trimmer's cancel button: stops a running export, or leaves the screen.
 */
public final class CancelClickListener4 implements View.OnClickListener {
    public final TrimmerChatActivity activity;

    public CancelClickListener4(TrimmerChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TrimmerChatActivity a = activity;
        if (a.exporting) {
            if (a.transformer != null) {
                try {
                    a.transformer.cancel();
                } catch (Exception ignored) {
                }
            }
            a.exporting = false;
            a.progressBar.removeCallbacks(a.progressPoller);
            TrimmerChatActivity.deleteQuietly(a.outputFile);
            a.setExporting(false);
            return;
        }
        if (a.cancelRequested) return;
        a.setResult(TrimmerChatActivity.RESULT_CANCELED);
        a.finish();
    }
}
