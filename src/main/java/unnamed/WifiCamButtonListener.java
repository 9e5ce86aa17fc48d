package unnamed;

import android.view.View;

/**
 * Opens the list of the user's own Wi-Fi cameras.
 */
public final class WifiCamButtonListener implements View.OnClickListener {
    public final CameraMapFragment fragment;

    public WifiCamButtonListener(CameraMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.showWifiCameras();
    }
}
