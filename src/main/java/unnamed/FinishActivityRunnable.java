/*
 * Runnable that finishes the activity held by the given service connection.
 */
package unnamed;

public final class FinishActivityRunnable implements Runnable {
  public final MainServiceConnection host;

  public FinishActivityRunnable(MainServiceConnection host) {
    this.host = host;
  }

  @Override
  public final void run() {
    host.activity.finish();
  }
}
