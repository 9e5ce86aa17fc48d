/*
 * Cancels a scheduled future once a Task completes, whatever its outcome; cancel(false) stops the
 * future from starting but does not interrupt it if it is already running.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.ScheduledFuture;

public final class FutureCancelListener implements OnCompleteListener {
  public final ScheduledFuture future;

  public FutureCancelListener(ScheduledFuture future) {
    this.future = future;
  }

  @Override
  public void onComplete(Task task) {
    future.cancel(false);
  }
}
