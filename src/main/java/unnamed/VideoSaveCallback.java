/*
 * Follows a video export for VideoEditorActivity. On completion it marks the MediaStore entry as
 * no longer pending, scans the output path, returns RESULT_OK to the caller and finishes the
 * activity. Progress updates move the progress bar. On failure it deletes the output entry and
 * posts ExportFailureTask to the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.selvitro.BVRUltimate.Editor.VideoEditorActivity;

public final class VideoSaveCallback implements ExportListener2 {
   public final VideoEditorActivity activity;
   public final ContentValues values;

   public VideoSaveCallback(VideoEditorActivity activity, ContentValues values) {
      super();
      this.activity = activity;
      this.values = values;
   }

   @Override
   public final void onCompleted() {
      ContentValues values = this.values;
      VideoEditorActivity activity = this.activity;

      try {
         // Setting is_pending to 0 ends MediaStore's pending state, which makes the saved file
         // visible to other apps.
         values.put("is_pending", Integer.valueOf(0));
         activity.resolver.update(activity.outputUri, values, null, null);
         VideoEditorActivity.insertAndScan(activity.getApplicationContext(), activity.outputPath);
      } catch (Exception e) {
         // Errors here are only logged; the result is still set and the activity still finishes.
         ExceptionLogger.logException(e, new StringBuilder("VideoEditorActivity7:"), activity.logTag);
      }

      Intent intent = new Intent();
      intent.setData(Uri.parse("Result to be returned...."));
      intent.putExtra("POSITION", 0);
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
   }

   @Override
   public final void onProgress(double percent) {
      // percent is a fraction, so 0.42 becomes a bar value of 42.
      this.activity.progressBar.setProgress((int) (percent * 100.0));
   }

   @Override
   public final void onCanceled() {
      // Nothing to do at this stage.
   }

   @Override
   public final void onFailed(Exception error) {
      VideoEditorActivity activity = this.activity;

      try {
         Log.e(activity.logTag, "onFailed(): " + error.toString());
         Uri outputUri = activity.outputUri;
         // With no output entry created yet, there is nothing to delete.
         if (outputUri != null) {
            activity.resolver.delete(outputUri, null, null);
         }
      } catch (Exception e) {
         ExceptionLogger.logException(e, new StringBuilder("VideoEditorActivity9:"), activity.logTag);
      }

      // UI work for the failure is posted to the main thread, since this callback may arrive on
      // another thread.
      activity.runOnUiThread(new ExportFailureTask(this));
   }
}
