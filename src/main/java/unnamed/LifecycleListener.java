package unnamed;

/** Listener that handles different lifecycle phases. */
public interface LifecycleListener {
  /**
   * All three default to no-ops, so implementers override only the phases they need.
   */
  default void onReady() {}

  default void onStop() {}

  default void onEvent(LifecycleEvent event) {}
}
