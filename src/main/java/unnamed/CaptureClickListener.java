package unnamed;

import android.view.View;

/**
 * Asks the camera for a photo.
 */
public final class CaptureClickListener implements View.OnClickListener {
    public final BabyMonitorFragment fragment;

    public CaptureClickListener(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.sendRemoteAction("BabyCaptureImage");
    }
}
