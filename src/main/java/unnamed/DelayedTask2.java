/*
 * Deferred delivery task that, when run, passes the stored request, timestamp and callback to the
 * presenter listener's deliver. The listener field is read at run time, not at construction, so a
 * listener set before execution gets the call.
 */
package unnamed;

public final class DelayedTask2 implements Runnable {
   public final Presenter owner;
   public final Request request;
   public final long timeMillis;
   public final Callback callback;

   public DelayedTask2(Presenter owner, Request request, long timeMillis, Callback callback) {
      this.owner = owner;
      this.request = request;
      this.timeMillis = timeMillis;
      this.callback = callback;
   }

   @Override
   public final void run() {
      CaptureResultListener listener = this.owner.listener;
      long timeMillis = this.timeMillis;
      Callback callback = this.callback;
      listener.deliver(this.request, timeMillis, callback);
   }
}
