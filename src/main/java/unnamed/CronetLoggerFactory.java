/*
 * Returns one process-wide CronetLogger, created on the first call under a class lock. On API 30
 * and above a telemetry logger is tried if the EnableTelemetry preference allows it. In every
 * other case, including a failed construction, a no-op logger is stored.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public abstract class CronetLoggerFactory {
  public static CronetLogger sharedLogger; // guarded by CronetLoggerFactory.class

  public static CronetLogger getLogger(
      Context context, CronetSource cronetSource) {
    synchronized (CronetLoggerFactory.class) {
      if (sharedLogger == null && Build.VERSION.SDK_INT >= 30) {
        // Telemetry defaults to on for platform and Play Services sources; a stored preference
        // overrides this default.
        boolean z =
            cronetSource == CronetSource.CRONET_SOURCE_PLATFORM
                || cronetSource == CronetSource.CRONET_SOURCE_PLAY_SERVICES;
        if (PrefsProvider.get(context)
            .getBoolean("android.net.http.EnableTelemetry", z)) {
          try {
            sharedLogger = new TelemetryLogger();
          } catch (Exception e) {
            Log.e("cn_".concat("kpi"), "Exception creating an instance of CronetLoggerImpl", e);
          }
        }
      }
      // Once set, even to the no-op logger, the same logger is returned on all later calls.
      if (sharedLogger == null) {
        sharedLogger = new NoOpCronetLogger();
      }
      return sharedLogger;
    }
  }
}
