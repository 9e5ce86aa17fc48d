package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.Editor.VideoEditorActivity;

/**
 * A failed export: the progress goes, the apply button comes back, and the user is told.
 */
public final class ExportFailureTask implements Runnable {
    public final VideoEditorActivity activity;

    public ExportFailureTask(VideoEditorActivity activity) {
        this.activity = activity;
    }

    public ExportFailureTask(VideoSaveCallback callback) {
        this(callback.activity);
    }

    @Override
    public final void run() {
        activity.progressBar.setVisibility(View.GONE);
        activity.actionButton.setEnabled(true);
        activity.showError("The video could not be saved");
    }
}
