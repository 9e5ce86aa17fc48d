package unnamed;

/**
 * Runnable that only checks its target for null.
 */
public final class NullCheckRunnable implements Runnable {

  public final CallbackTarget target;

  public NullCheckRunnable(CallbackTarget target, boolean ignored) {

    this.target = target;

  }

  @Override
  public final void run() {
    target.getClass();
  }
}
