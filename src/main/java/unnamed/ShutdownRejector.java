/*
 * Throws a RejectedExecutionException saying the given object is shutting down.
 */
package unnamed;

import java.util.concurrent.RejectedExecutionException;

public final class ShutdownRejector {

   public static void rejectShutdown(Object taskManager) {
      throw new RejectedExecutionException(taskManager + " is shutting down");
   }
}
