/*
 * Creates an ML Kit vision client through ClientFactory with the mlkit:vision option, and starts
 * the last timestamp at -1.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

public final class VisionClient {
  public final SharedPreferencesCompat detector;
  public final AtomicLong lastTimestamp;

  public VisionClient(Context context) {
    this.lastTimestamp = new AtomicLong(-1L);
    this.detector = ClientFactory.create(context, new ClientOptions("mlkit:vision"));
  }
}
