package unnamed;

/**
 * Implements LifecycleListener with an empty body, adding no behaviour.
 */
public final class NoOpLifecycleListener implements LifecycleListener {
}
