package unnamed;

import android.view.View;

import android.util.Log;

/**
 * The path button: turns drawing of the motion path on or off and stores the choice.
 */
public final class PathClickListener implements View.OnClickListener {
    public final SettingsDialogHost host;

    public PathClickListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        try {
            host.drawMotionPath = !host.drawMotionPath;
            host.preferences.edit().putBoolean("IsDrawMotionPath", host.drawMotionPath).apply();
            host.applyMotionPathOverlayState();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "path button failed", e);
        }
    }
}
