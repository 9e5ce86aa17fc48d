/*
 * Completion callback that, once a task finishes, removes its key from the registry's pending map
 * and then cancels the matching scheduled future.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

public final class RemoveAndCancelListener
  implements OnCompleteListener
{
  public final String key;
  public final PendingTaskRegistry owner;
  public final ScheduledFuture scheduledFuture;
  
  public RemoveAndCancelListener(PendingTaskRegistry owner, String key, ScheduledFuture scheduledFuture)
  {
    this.owner = owner;
    this.key = key;
    this.scheduledFuture = scheduledFuture;
  }
  
  @Override
  public final void onComplete(Task task)
  {
    PendingTaskRegistry scheduler = owner;
    String key = this.key;
    Future future = scheduledFuture;
    
    MetadataKeyTypes pendingSchedules = scheduler.pending;
    // Locking on the map itself serializes this removal with any other code that locks the same
    // map.
    synchronized (pendingSchedules)
    {
      pendingSchedules.remove(key);
    }
    // Passing false lets a future that is already running finish without being interrupted.
    future.cancel(false);
  }
}
