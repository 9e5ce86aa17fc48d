/*
 * Holds an alarm scheduler, a task executor and an initially empty map of scheduled tasks. The
 * static initializer registers a "DelayedWorkTracker" log tag when the class loads.
 */
package unnamed;

import java.util.HashMap;

public final class DelayedWorkTracker {
  public static final int DEFAULT_FLAGS = 0;
  public final AlarmScheduler alarmManager;
  public final TaskExecutor executor;
  public final HashMap scheduledTasks;

  static {
    LogManager.makeTag("DelayedWorkTracker");
  }

  public DelayedWorkTracker(
      AlarmScheduler alarmManager, TaskExecutor executor, WorkerFactory workerFactory) {
    this.alarmManager = alarmManager;
    this.executor = executor;
    this.scheduledTasks = new HashMap<>();
  }
}
