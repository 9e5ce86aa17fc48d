/*
 * Groups what a work manager instance runs on: an application context, configuration, a task
 * executor, a clock, a database, a worker factory and schedulers. The constructor throws
 * NullPointerException for a null context, clock or application context, and keeps the application
 * context rather than the context passed in.
 */
package unnamed;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;

public final class WorkManagerComponents {
   public final Context appContext;
   public final TaskExecutors configuration;
   public final AkmRepository clock;
   public final WorkDatabase database;
   public final TaskExecutor taskExecutor;
   public final ArrayList schedulers;
   public final FlagSource workerFactory;

   public WorkManagerComponents(Context context, TaskExecutors configuration, TaskExecutor taskExecutor, AkmRepository clock, WorkDatabase database, FlagSource workerFactory, ArrayList schedulers) {
      context.getClass();
      clock.getClass();
      this.configuration = configuration;
      this.taskExecutor = taskExecutor;
      this.clock = clock;
      this.database = database;
      this.workerFactory = workerFactory;
      this.schedulers = schedulers;
      Context applicationContext = context.getApplicationContext();
      applicationContext.getClass();
      this.appContext = applicationContext;
   }
}
