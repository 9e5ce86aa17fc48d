package unnamed;

import android.util.Log;

public abstract class LogUtil
{
    /**
     * Log warning message with a custom tag
     */
    public static void logWarning(String message, String tag, String niceName)
    {
        // The tag argument is appended to the message; niceName is the Log tag.
        Log.w(niceName, new StringBuilder(message).append(tag).toString());
    }
}
