/*
 * Completes the given task source with each bundle it receives; because trySetResult is used, any
 * result that arrives after the task is complete is ignored. The constructor rejects a null owner.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

public final class TaskResultCallback2 extends TaskCallback {
   public final TaskCompletionSource taskSource;

   public TaskResultCallback2(TaskOwner owner, TaskCompletionSource source) {
      this.taskSource = source;
      Objects.requireNonNull(owner);
   }

   @Override
   public final void onBundleResult(Bundle bundle) {
      this.taskSource.trySetResult(bundle);
   }
}
