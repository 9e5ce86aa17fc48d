/*
 * Handler subclass that processes messages on the Looper given to its constructor.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHandler extends Handler {
  public MainThreadHandler(Looper looper) {
    super(looper);
    Looper.getMainLooper();
  }
}
