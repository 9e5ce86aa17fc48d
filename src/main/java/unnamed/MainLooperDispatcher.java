/*
 * Pairs a Cache with a Looper. The shared INSTANCE is built at class load with a fresh Cache and
 * the main thread's looper.
 */
package unnamed;

import android.os.Looper;

public final class MainLooperDispatcher {
  public static final MainLooperDispatcher INSTANCE = new MainLooperDispatcher(new Cache(), Looper.getMainLooper());
  public final Cache cache;
  public final Looper looper;

  public MainLooperDispatcher(Cache cache, Looper looper) {
    this.cache = cache;
    this.looper = looper;
  }
}
