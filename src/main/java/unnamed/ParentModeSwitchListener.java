/*
 * Switches the camera screen between parent and baby modes from a toggle, updating the label,
 * panels, toolbar title, stored preference and preview visibility together.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * Listener for parent mode switch.
 */
public final class ParentModeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final CameraFragment3 modeController;

    public ParentModeSwitchListener(CameraFragment3 modeController) {
        this.modeController = modeController;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CameraFragment3 c = this.modeController;
        TextView textView = c.unitSwitch;
        if (isChecked) {
            textView.setText("Parent");
            // Only the parent panel is shown here; the baby panel keeps whatever visibility it
            // already had.
            c.parentPanel.setVisibility(View.VISIBLE);
            c.toolbar.setTitle("Parents Viewer");
            // The stored IsParentUnitDirect preference follows the switch, while isParentUnit is
            // set to the opposite value in both branches.
            PrefWriter.putBoolean(c.prefs, "IsParentUnitDirect", true);
            c.isParentUnit = false;
            // Parent mode hides the live preview and shows the placeholder image; baby mode
            // reverses both.
            c.previewView.setVisibility(View.INVISIBLE);
            c.placeholderImage.setVisibility(View.VISIBLE);
        } else {
            textView.setText("Baby");
            c.parentPanel.setVisibility(View.INVISIBLE);
            c.babyPanel.setVisibility(View.INVISIBLE);
            c.toolbar.setTitle("Baby Camera");
            PrefWriter.putBoolean(c.prefs, "IsParentUnitDirect", false);
            c.isParentUnit = true;
            c.previewView.setVisibility(View.VISIBLE);
            c.placeholderImage.setVisibility(View.INVISIBLE);
        }
    }
}
