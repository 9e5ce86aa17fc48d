package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

public abstract class ErrorLogger {
    /**
     * Writes the message followed by the error's stack trace to the service log.
     */
    public static void log(String message, Throwable error, CameraXService service) {
        service.log(message + Log.getStackTraceString(error));
    }
}
