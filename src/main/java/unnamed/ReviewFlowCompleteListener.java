/*
 * Handles the result of a request for review flow info for GalleryActivity. A failed or null
 * result logs a warning and calls onReviewFlowUnavailable. Otherwise a no-op info completes at
 * once, while a real one launches PlayCoreDialogWrapperActivity with its pending intent, the
 * window's system UI flags and a result receiver tied to a task source. ReviewFlowDoneListener is
 * attached to whichever task results.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.selvitro.BVRUltimate.GalleryActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

public final class ReviewFlowCompleteListener implements OnCompleteListener {
   public final GalleryActivity activity;
   public final ReviewHost host;

   public ReviewFlowCompleteListener(GalleryActivity activity, ReviewHost host) {
      this.activity = activity;
      this.host = host;
   }

   @Override
   public final void onComplete(Task task) {
      GalleryActivity activity = this.activity;
      if (!task.isSuccessful() || task.getResult() == null) {
         Log.w("BVRUltimateTAG", "RateUs: review flow unavailable");
         activity.onReviewFlowUnavailable();
      } else {
         ReviewFlowInfo reviewInfo = (ReviewFlowInfo)task.getResult();
         Task flowTask;
         // A no-op info starts no activity; an already completed task takes its place so the done
         // listener still runs.
         if (((ReviewFlowInfoImpl)reviewInfo).isNoOp) {
            flowTask = Tasks.forResult(null);
         } else {
            Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", ((ReviewFlowInfoImpl)reviewInfo).pendingIntent);
            // Copies the decor view's system UI visibility flags into the intent.
            intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
            TaskCompletionSource source = new TaskCompletionSource();
            Handler handler = this.host.handler;
            // The receiver gets the host's handler and the source, and flowTask is the source's
            // task, so flowTask completes only when that source is completed.
            intent.putExtra("result_receiver", new ReviewResultReceiver(handler, source));
            activity.startActivity(intent);
            flowTask = source.getTask();
         }

         flowTask.addOnCompleteListener(new ReviewFlowDoneListener());
      }
   }
}
