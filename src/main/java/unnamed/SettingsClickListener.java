/*
 * Opens the camera fragment's settings on each click by calling showSettings(true).
 */
package unnamed;

import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {
    public final CameraFragment owner;
    public SettingsClickListener(CameraFragment cameraFragment) { this.owner = cameraFragment; }
    @Override public final void onClick(View view) { owner.showSettings(true); }
}
