/*
 * Starts CameraX initialization off the caller's thread: onResult stamps the moment with
 * SystemClock.elapsedRealtime, then hands a CameraInitTask to the camera executor. That task
 * carries the timestamp, the completer, the CameraX instance, the context and the executor.
 * onResult then returns a fixed label string.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.util.concurrent.Executor;

public final class CameraInitCallback implements AsyncAction {
    public final CameraXInstance cameraX;
    public final Context context;

    public CameraInitCallback(CameraXInstance cameraX, Context context) {
        this.cameraX = cameraX;
        this.context = context;
    }

    @Override
    public final Object onResult(CompletionState completer) {
        CameraXInstance cameraX = this.cameraX;
        Executor executor = cameraX.cameraExecutor;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        executor.execute(new CameraInitTask(1, elapsedRealtime, completer, cameraX, context, executor));
        return "CameraX initInternal";
    }
}
