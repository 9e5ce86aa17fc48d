package unnamed;

import android.util.Log;

import java.io.File;

public abstract class LogUtils {

    /**
     * Logs a warning under the given tag whose message is the prefix followed by the file's string
     * form.
     */
    public static void logWarning(File file, String prefix, String tag) {
        StringBuilder message = new StringBuilder(prefix);
        message.append(file);
        Log.w(tag, message.toString());
    }

}
