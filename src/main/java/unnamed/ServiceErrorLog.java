package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;
import com.selvitro.BVRUltimate.MainService;

/**
 * Logs an error caught in a service task, in the service's own log when the task runs in MainService or CameraXService.
 */
public final class ServiceErrorLog {

    public static void log(String where, Throwable error, Object service) {
        if (service instanceof MainService) {
            ((MainService) service).logError(where + error);
        } else if (service instanceof CameraXService) {
            ((CameraXService) service).logError(where + error);
        } else {
            Log.e("BVRUltimateTAG", where + error, error);
        }
    }

    public static void logError(String where, Throwable error, Object service) {
        log(where, error, service);
    }
}
