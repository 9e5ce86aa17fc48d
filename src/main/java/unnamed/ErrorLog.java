/*
 * Static helpers for failing fast and for error logging.
 */
package unnamed;

import android.util.Log;

public abstract class ErrorLog {

  /**
   * Always throws: the operation cannot go on.
   */
  public static void report(String message) {
    throw new IllegalStateException(message);
  }

  public static void logError(Exception ex, String contextInfo, String tag) {
    // The context text is followed directly by ex.toString() with no separator.
    Log.e(tag, new StringBuilder(contextInfo).append(ex).toString());
  }
}
