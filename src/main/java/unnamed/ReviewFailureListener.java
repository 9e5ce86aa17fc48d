/*
 * On task failure, calls every ReviewCallback in the task's callback list with the requestId, a
 * status code and null.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.Iterator;
import java.util.List;

public final class ReviewFailureListener implements OnFailureListener {
  public final IdGenerator task;
  public final long requestId;

  public ReviewFailureListener(IdGenerator task, long requestId) {
    this.task = task;
    this.requestId = requestId;
  }

  @Override
  public final void onFailure(Exception e) {
    // Used for any exception that is not a StatusException and so has no status code of its own.
    int result = 13;
    if (e instanceof StatusException) {
      result = ((StatusException) e).status.code;
    }

    IdGenerator wrapper = this.task;
    long requestId = this.requestId;

    Iterator it = ((List) wrapper.config.callbacks.items).iterator();
    while (it.hasNext()) {
      ((ReviewCallback) it.next()).onResult(requestId, result, null);
    }
  }
}
