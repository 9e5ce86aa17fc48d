/*
 * Appends the throwable's stack trace to the caller's builder, then logs the builder's whole text,
 * including any prefix, through the service.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

public abstract class ErrorReporter {
    public static void appendStackTrace(Throwable tr, StringBuilder stringBuilder, CameraXService service) {
        stringBuilder.append(Log.getStackTraceString(tr));
        service.log(stringBuilder.toString());
    }
}
