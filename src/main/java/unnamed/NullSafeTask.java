package unnamed;

import java.util.concurrent.Executor;

/** Task backed by a future that completes immediately with a given result. */
public final class NullSafeTask implements AsyncTaskProvider {

  /**
   * Shared instance whose future completes with null.
   */
  public static final NullSafeTask EMPTY = new NullSafeTask(null);

  public final ChainableFuture source;

  /** Creates an instance that completes immediately with {@code result}. */
  public NullSafeTask(Object result) {
    source = FutureUtils.completedFuture(result);
  }

  @Override
  public final ListenableFuture2 getFuture() {
    return source;
  }

  /**
   * Ignores the listener; only setListenerOn attaches one.
   */
  @Override
  public final void setListener(TaskEventListener listener) {
  }

  @Override
  public final void setListenerOn(Executor executor, TaskEventListener listener) {
    // The listener is wrapped and attached to the already completed future, to run on the given
    // executor.
    FutureCallbackTask cb = new FutureCallbackTask(this, listener);
    source.addListener(cb, executor);
  }
}
