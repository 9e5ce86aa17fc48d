/*
 * Shows a long toast saying that an SD card save failed and the recording was kept in app storage.
 */
package unnamed;

import android.widget.Toast;

import com.selvitro.BVRUltimate.CameraXService;

public final class SdCardSaveFailureToast implements Runnable {
    public final CameraXService service;

    public SdCardSaveFailureToast(CameraXService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        CameraXService current = CameraXService.instance;

        android.content.Context context = this.service.getApplicationContext();
        String message = "SD card save failed; recording retained in app storage";

        // Toast needs a thread with a Looper, such as the main thread, so run must be called on
        // one.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
