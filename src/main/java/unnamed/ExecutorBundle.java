/*
 * Pairs an Executor with an EventListener; both final fields are set once.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorBundle {
   public final EventListener dispatcher;
   public final Executor executor;

   public ExecutorBundle(Executor executor, EventListener dispatcher) {
      this.executor = executor;
      this.dispatcher = dispatcher;
   }
}
