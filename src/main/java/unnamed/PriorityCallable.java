/*
 * Background body of an AsyncTask2. It marks the task invoked, lowers the thread to priority 10,
 * runs the work and flushes pending Binder commands. finish(null) runs once on either path; on
 * failure the aborted flag is set first and the error is rethrown.
 */
package unnamed;

import android.os.Binder;

import java.util.concurrent.Callable;

public final class PriorityCallable implements Callable {
  public final AsyncTask2 worker;

  public PriorityCallable(AsyncTask2 worker) {
    this.worker = worker;
  }

  @Override
  public Object call() {
    AsyncTask2 host = this.worker;
    host.invoked.set(true);
    try {
      android.os.Process.setThreadPriority(10);
      host.runInBackground();
      Binder.flushPendingCommands();
    } catch (Throwable error) {
      try {
        host.aborted.set(true);
        throw error;
      } finally {
        host.finish(null);
      }
    }
    host.finish(null);
    return null;
  }
}
