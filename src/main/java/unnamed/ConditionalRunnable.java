/*
 * Ignores its event arguments; on each call it runs the primary action when the controller's
 * target is active, and the fallback otherwise.
 */
package unnamed;

public final class ConditionalRunnable implements EventListener {
  public final StateRunnable config;
  public final PrimaryAction primaryAction;
  public final FallbackAction fallbackAction;

  public ConditionalRunnable(
      StateRunnable controller, PrimaryAction primary, FallbackAction fallback) {
    this.config = controller;
    this.primaryAction = primary;
    this.fallbackAction = fallback;
  }

  @Override
  public final void call(Object... ignored) {
    if (config.target.active) {
      primaryAction.run();
    } else {
      fallbackAction.run();
    }
  }
}
