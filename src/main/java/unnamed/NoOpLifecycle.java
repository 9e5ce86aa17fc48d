/*
 * Lifecycle whose start, stop and close calls all do nothing.
 */
package unnamed;

public final class NoOpLifecycle implements Lifecycle {
  @Override
  public final void onStart() {}

  @Override
  public final void onStop() {}

  @Override
  public final void close() {}
}
