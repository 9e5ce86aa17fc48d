/*
 * Android Handler that dispatches on a caller-supplied Looper, with an optional Handler.Callback
 * for incoming messages.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class CallbackHandler extends Handler {

  public CallbackHandler(Looper looper) {
    super(looper);
    Looper.getMainLooper();
  }

  public CallbackHandler(Looper looper, Handler.Callback callback) {
    super(looper, callback);
  }
}
