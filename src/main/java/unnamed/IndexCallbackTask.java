/*
 * Runnable that delivers a fixed index, captured at construction, to an IndexReceiver when run.
 */
package unnamed;

public final class IndexCallbackTask implements Runnable {
  public final int index;
  public final IndexReceiver callback;

  public IndexCallbackTask(int index, IndexReceiver callback) {
    this.index = index;
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.onIndex(index);
  }

}
