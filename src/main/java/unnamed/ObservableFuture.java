/*
 * A Future that also accepts a listener Runnable paired with an Executor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ObservableFuture extends Future {
  void addListener(Runnable listener, Executor executor);
}
