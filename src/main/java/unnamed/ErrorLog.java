package unnamed;

import android.util.Log;

public abstract class ErrorLog {

  public static void logError(Exception ex, String contextInfo, String tag) {
    // No separator is added between contextInfo and the exception text.
    Log.e(tag, new StringBuilder(contextInfo).append(ex).toString());
  }
}
