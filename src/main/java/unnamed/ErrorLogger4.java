/*
 * Static helpers for reporting exceptions. One appends the exception to a message and logs the
 * text through the service; the other passes straight to ErrorLog.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public abstract class ErrorLogger4 {
    public static void logError(String message, Exception e, MainService service) {
        service.logMessage(new StringBuilder(message).append(e).toString());
    }

    public static void log(Exception e, String message, String tag) {
        ErrorLog.logError(e, message, tag);
    }
}
