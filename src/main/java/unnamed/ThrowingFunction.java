package unnamed;

import java.util.concurrent.ExecutionException;

/** Transforms an input into a future result. */
@FunctionalInterface
public interface ThrowingFunction {
  /**
   * Implementations may throw these exceptions directly instead of returning a failed future.
   */
  public abstract ListenableFuture2 apply(Object input) throws InterruptedException, ExecutionException;
}
