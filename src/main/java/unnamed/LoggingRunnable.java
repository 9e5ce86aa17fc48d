package unnamed;

/** A {@link Runnable} which reports any {@link Exception} to a {@link TaskContext} and rethrows it. */
public final class LoggingRunnable implements Runnable {

  public final Runnable delegate;
  public final TaskContext logger;

  public LoggingRunnable(Runnable delegate, TaskContext logger) {
    this.delegate = delegate;
    this.logger = logger;
  }

  @Override
  public final void run() {
    try {
      delegate.run();
    } catch (Exception e) {
      logger.errorLogger.report(e);
      throw e;
    }
  }
}
