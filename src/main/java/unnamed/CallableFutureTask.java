/*
 * Runs a callable on behalf of a future. runTask calls the callable, and the success or failure
 * callback first clears the future's currentTask and then completes the future. An
 * ExecutionException is unwrapped to its cause, a CancellationException cancels the future without
 * interrupting it, and any other error is set as the failure.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class CallableFutureTask extends RunnableTask {
  public final TaskFuture future;

  public final Executor executor = DirectExecutor.INSTANCE;

  public final TaskCallable callable;

  public final TaskFuture owner;

  public CallableFutureTask(TaskFuture taskFuture, TaskCallable callable) {
    this.owner = taskFuture;
    this.future = taskFuture;
    this.callable = callable;
  }

  @Override
  public final void onFailure(Throwable th) {
    // The link is cleared before the future is completed, so a finished future never points at
    // this task.
    this.future.currentTask = null;
    if (th instanceof ExecutionException) {
      this.future.setFailure(th.getCause());
    } else if (th instanceof CancellationException) {
      this.future.cancel(false);
    } else {
      this.future.setFailure(th);
    }
  }

  @Override
  public final void onSuccess(Object obj) {
    this.future.currentTask = null;
    this.owner.setResult(obj);
  }

  /**
   * The task counts as done once the future is done, whichever way it completed.
   */
  @Override
  public final boolean isTaskDone() {
    return this.future.isDone();
  }

  @Override
  public final Object runTask() {
    return this.callable.call();
  }

  @Override
  public final String describeTask() {
    return this.callable.toString();
  }
}
