/*
 * Delivers a ready resource to one scheduled task. Holding the task's lock and then the
 * scheduler's monitor, it checks that the task is still registered among the callbacks. If it is,
 * the resource is acquired, onResourceReady is called and the task is unregistered. The pending
 * count is decremented either way.
 */
package unnamed;

public final class ScheduledTaskRunnable2 implements Runnable {
   public final TaskScheduler owner;
   public final ScheduledTask task;

   public ScheduledTaskRunnable2(TaskScheduler owner, ScheduledTask task) {
      this.owner = owner;
      this.task = task;
   }

   @Override
   public final void run() {
      ScheduledTask task = this.task;
      task.verifier.verify();
      // Locks are taken in the order task lock, then scheduler.
      synchronized(task.lock) {
         synchronized(this.owner) {
            ItemIterable callbacks = this.owner.callbacks;
            ScheduledTask current = this.task;
            TaskEntry entry = new TaskEntry(current, InlineExecutors.DIRECT);
            // A task removed from the callbacks is not delivered to, but it still counts as
            // finished below.
            if (callbacks.items.contains(entry)) {
               this.owner.resource.acquire();
               TaskScheduler scheduler = this.owner;
               ScheduledTask readyTask = this.task;

               try {
                  readyTask.onResourceReady(scheduler.resource, scheduler.dataSource);
               } catch (Throwable e) {
                  throw new UnexpectedExceptionWrapper(e);
               }

               this.owner.removeCallback(this.task);
            }

            this.owner.decrementPending();
         }
      }
   }
}
