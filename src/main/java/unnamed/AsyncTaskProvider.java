/*
 * Exposes a future and lets callers register an event listener, optionally run on a given
 * executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface AsyncTaskProvider {
   ListenableFuture2 getFuture();

   void setListener(EventListener listener);

   void setListenerOn(Executor executor, EventListener listener);
}
