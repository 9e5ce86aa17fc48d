/*
 * Appends an exception's text to the caller's message builder and logs the whole message at error
 * level.
 */
package unnamed;

import android.util.Log;

public abstract class ExceptionLogger {
    public static void logException(Exception e, StringBuilder sb, String tag) {
        sb.append(e.toString());
        String logMsg = sb.toString();
        Log.e(tag, logMsg);
    }
}
