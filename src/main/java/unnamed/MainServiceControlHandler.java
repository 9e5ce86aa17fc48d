package unnamed;

import android.content.Intent;
import android.util.Log;

import com.selvitro.BVRUltimate.MainActivity;
import com.selvitro.BVRUltimate.MainService;

/**
 * Maps the floating button's menu onto MainService actions; every callback acts on the service
 * passed in at construction.
 */
public final class MainServiceControlHandler implements PlaybackCallbacks {
    public final MainService service;

    public MainServiceControlHandler(MainService service) {
        this.service = service;
    }

    @Override
    public final void onStart() {
        this.service.performAction("CaptureImage");
    }

    @Override
    public final void onStop() {
        this.service.performAction("StopRecord");
    }

    @Override
    public final void onPause() {
        this.service.performAction("StopAndKill");
    }

    /** Opens the preview screen through the widget trampoline; a failed launch is only logged. */
    @Override
    public final void onResume() {
        try {
            Intent intent = new Intent(this.service, MainActivity.class);
            intent.setAction(MainService.ACTION_PREFIX + "StartPreviewServiceWidget");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.service.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e("BVRUltimateTAG", "FAB preview launch failed", e);
        }
    }

    @Override
    public final void onRelease() {
        this.service.performAction("StartAndRecord");
    }
}
