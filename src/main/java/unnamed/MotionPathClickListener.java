package unnamed;

import android.util.Log;
import android.view.View;

/**
 * Toggles drawing of the motion path, stores the new setting and reapplies the overlay.
 * Any failure is logged and swallowed.
 */
public final class MotionPathClickListener implements View.OnClickListener {

    public final SettingsDialogHost owner;

    public MotionPathClickListener(SettingsDialogHost owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        SettingsDialogHost owner = this.owner;
        try {
            // Flipped before saving so the stored preference and the overlay both see the new
            // value.
            owner.drawMotionPath = !owner.drawMotionPath;
            owner.preferences
                    .edit()
                    .putBoolean("IsDrawMotionPath", owner.drawMotionPath)
                    .apply();
            // If this throws, the toggled value is already saved and the error is only logged.
            owner.applyMotionPathOverlay();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "toggleMotionPathFromButton failed", e);
        }
    }
}
