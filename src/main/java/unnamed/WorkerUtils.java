/*
 * Waits for a ListenableFuture from a suspending call: a future that is already done is read at
 * once, and otherwise the caller suspends until a listener on the future resumes it. Cancelling
 * the wait passes the state and the future to a canceller. rethrow lets checked throwables escape
 * without being wrapped.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public abstract class WorkerUtils {
   public static final String TAG = LogManager.tag("WorkerWrapper");

   public static final Object awaitFuture(ListenableFuture2 future, WorkerState state, AbstractSuspendLambda continuation) {
      try {
         try {
            if (future.isDone()) {
               int interrupted = 0;

               // get is retried after each interrupt, and the interrupt flag is restored once a
               // result or another failure arrives, so the interrupt is not lost.
               while(true) {
                  Object result;
                  try {
                     result = future.get();
                  } catch (InterruptedException e) {
                     interrupted = 1;
                     continue;
                  } catch (Throwable e) {
                     if (interrupted != 0) {
                        Thread.currentThread().interrupt();
                     }

                     throw e;
                  }

                  if (interrupted != 0) {
                     Thread.currentThread().interrupt();
                  }

                  return result;
               }
            }
         } catch (ExecutionException e) {
            // An ExecutionException is unwrapped so callers see the future's own failure; a null
            // cause throws NullPointerException instead.
            Throwable cause = e.getCause();
            cause.getClass();
            throw cause;
         }

         // Suspend until the future completes
         ContinuationHolder holder = new ContinuationHolder(1, ContinuationUtils.intercept(continuation));
         holder.init();
         future.addListener(new FutureListener(future, holder), DirectExecutor.INSTANCE);
         holder.onCancel(new FailureCanceller(state, future));
         return holder.result();
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * The cast to T is erased at run time, so any throwable, checked or not, is thrown unchanged;
    * the RuntimeException return type lets callers write throw rethrow(t).
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
