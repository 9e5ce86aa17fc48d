package unnamed;

import android.view.View;

/**
 * The motion detection button: starts detection, or stops it back to preview.
 */
public final class MotionButtonClickListener implements View.OnClickListener {
    public final SettingsDialogHost host;

    public MotionButtonClickListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.onMotionButtonClick();
    }
}
