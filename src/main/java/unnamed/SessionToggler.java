/*
 * Turns a receiver on and off. Register and unregister tasks are posted to a handler on the main
 * looper. The receiver itself gets its own handler on the background looper. The enabled flag
 * records the last state that was requested.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class SessionToggler {
   public final Context appContext;
   public final HandlerWrapper handler;
   public boolean enabled;
   public final NoisyIntentReceiver receiver;

   public SessionToggler(Context context, Looper mainLooper, Looper backgroundLooper, NoisyEventListener listener, Constants2 clock) {
      // Keeps the application context rather than the caller's context.
      this.appContext = context.getApplicationContext();
      HandlerClock c = (HandlerClock)clock;
      this.handler = c.createHandler(mainLooper, null);
      this.receiver = new NoisyIntentReceiver(this, c.createHandler(backgroundLooper, null), listener);
   }

   public final void setEnabled(boolean enabled) {
      // Repeating the current state does nothing, so toggling in the same direction twice posts
      // only one task.
      if (enabled == this.enabled) {
         return;
      }

      HandlerWrapper c = this.handler;

      if (enabled) {
         c.post(new RegisterReceiverTask(this));
         // The flag changes at once, before the posted task has run, so the next call compares
         // against the requested state.
         this.enabled = true;
      } else {
         c.post(new UnregisterReceiverTask(this));
         this.enabled = false;
      }
   }
}
