package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.CameraXService;

/**
 * The captions button of the CameraX screen: turns live captions on or off. The choice is kept
 * in "addcaption" and handed to the service.
 */
public final class CaptionsClickListener implements View.OnClickListener {
    public final CameraFragment fragment;

    public CaptionsClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CameraFragment fragment = this.fragment;
        if (fragment.prefs == null) {
            return;
        }
        boolean on = !fragment.prefs.getBoolean("addcaption", false);
        fragment.prefs.edit().putBoolean("addcaption", on).apply();
        CameraXService service = fragment.cameraService;
        if (service != null) {
            service.captionsEnabled = on;
        }
        fragment.updateCaptionButton();
        fragment.showToast(on ? "Live captions on" : "Live captions off");
    }
}
