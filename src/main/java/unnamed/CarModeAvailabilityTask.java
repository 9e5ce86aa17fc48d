/*
 * Works out whether a dual camera is available once the camera provider future completes, then
 * passes the answer to every callback queued on the service. If the lookup throws, the failure is
 * logged and false goes to the callbacks. In that case false is also written to the shared cache,
 * but only when nothing was cached before, and the cache is changed under its lock.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

import java.util.ArrayList;

public final class CarModeAvailabilityTask implements Runnable {
    public final TaskFuture future;
    public final CameraXService service;

    public CarModeAvailabilityTask(CameraXService cameraXService, TaskFuture future) {
        this.service = cameraXService;
        this.future = future;
    }

    @Override
    public final void run() {
        CameraXService cameraXService = this.service;
        TaskFuture future = this.future;
        boolean bool;
        try {
            bool = CameraXService.isDualCameraAvailable((CameraProviderHandle) future.get());
        } catch (Exception e) {
            Log.w("BVRUltimateTAG:X:", "Car Mode dual availability failed", e);
            // A value someone else already cached is kept, so one failed lookup does not overwrite
            // an earlier result.
            synchronized (CameraXService.dualAvailabilityLock) {
                if (CameraXService.cachedDualAvailability == null) {
                    CameraXService.cachedDualAvailability = Boolean.FALSE;
                }
                bool = false;
            }
        }
        cameraXService.dualCheckPending = false;
        // The callbacks are copied and the shared list is cleared before any is run. A callback
        // queued while this loop runs goes into the emptied list and is not called in this pass.
        ArrayList arrayList = new ArrayList(cameraXService.dualCheckCallbacks);
        cameraXService.dualCheckCallbacks.clear();
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            ((Consumer2) arrayList.get(i)).accept(bool);
            i++;
        }
    }
}
