/*
 * Runnable that cancels the future held by the given scheduled task when run.
 */
package unnamed;

public final class CancelTask implements Runnable {
  public final ScheduledTask task;

  public CancelTask(ScheduledTask scheduledTask) {
    this.task = scheduledTask;
  }

  @Override
  public final void run() {
    this.task.future.cancel();
  }
}
