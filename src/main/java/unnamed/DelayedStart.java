/*
 * Runnable that passes the target's view to Starter.start, reading the view only when run.
 */
package unnamed;

public final class DelayedStart implements Runnable {
  public final DelayedTarget target;

  public DelayedStart(DelayedTarget target) {
    this.target = target;
  }

  @Override
  public final void run() {
    Starter.start(target.view);
  }
}
