package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * A shared background Executor for general background work, created lazily as a process singleton.
 */
public abstract class BackgroundExecutor {

  public static ExecutorService executor;

  /** Gets a shared {@link Executor} for background tasks. */
  public static synchronized Executor getExecutor() {
    if (executor == null) {
      executor = ExecutorUtil.newNamedExecutor("ExoPlayer:BackgroundExecutor");
    }
    return executor;
  }

}
