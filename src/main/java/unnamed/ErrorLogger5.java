/*
 * Static helpers that append error text to the main service log. One appends a message followed by
 * the throwable's string form; the other appends a caller-supplied builder followed by the full
 * stack trace.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

public abstract class ErrorLogger5 {
    public static void logError(String str, Throwable th, MainService mainService) {
        mainService.appendLog(new StringBuilder(str).append(th).toString());
    }

    public static void reportError(Throwable throwable, StringBuilder stackTraceBuilder, MainService mainService) {
        stackTraceBuilder.append(Log.getStackTraceString(throwable));
        mainService.appendLog(stackTraceBuilder.toString());
    }
}
