/*
 * Error helpers. reportError appends the throwable's stack trace to the caller's builder, which is
 * changed in place, and sends the whole builder text to the service log. log writes one line to
 * logcat at error level.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

public abstract class ErrorLogger6 {
    public static void reportError(Throwable throwable, StringBuilder stackTraceBuilder, CameraXService cameraXService) {
        stackTraceBuilder.append(Log.getStackTraceString(throwable));
        cameraXService.appendLog(stackTraceBuilder.toString());
    }

    public static void log(String message) {
        Log.e("BVRUltimateTAG", message);
    }
}
