package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.selvitro.BVRUltimate.Editor.VideoEditorActivity;

import java.io.File;

/**
 * The end of an export into a plain file: the new file is added to the media library.
 */
public final class FileSaveCallback implements ExportListener2 {
    public final VideoEditorActivity activity;

    public FileSaveCallback(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(double progress) {
        activity.progressBar.setProgress((int) (progress * 100.0));
    }

    @Override
    public final void onCompleted() {
        VideoEditorActivity.insertAndScan(activity.getApplicationContext(), activity.outputPath);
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
        new File(activity.outputPath).delete();
        activity.runOnUiThread(new ExportFailureTask(activity));
    }
}
