package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.selvitro.BVRUltimate.Editor.VideoEditorActivity;

/**
 * The end of an export into the SD-card folder.
 */
public final class FilterApplyTask implements ExportListener2 {
    public final VideoEditorActivity activity;

    public FilterApplyTask(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(double progress) {
        activity.progressBar.setProgress((int) (progress * 100.0));
    }

    @Override
    public final void onCompleted() {
        Intent intent = new Intent();
        intent.setData(Uri.parse("Result to be returned...."));
        intent.putExtra("POSITION", 0);
        activity.setResult(-1, intent);
        activity.finish();
    }

    @Override
    public final void onCanceled() {
    }

    @Override
    public final void onFailed(Exception e) {
        if (activity.outputDocument != null) activity.outputDocument.delete();
        activity.runOnUiThread(new ExportFailureTask(activity));
    }
}
