/*
 * Switches the camera screen between parent and baby mode when a toggle changes. It updates the
 * labels and panel visibility, stores the chkConfig flag and sets the fragment's isParentConfig
 * field.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

public final class ParentModeListener implements CompoundButton.OnCheckedChangeListener {
    public final CameraFragment2 fragment;

    public ParentModeListener(CameraFragment2 cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CameraFragment2 cameraFragment = this.fragment;
        TextView textView = cameraFragment.modeSwitch;
        // Checked means parent mode; this branch leaves the baby panel as it is.
        if (isChecked) {
            textView.setText("Parent");
            cameraFragment.parentPanel.setVisibility(View.VISIBLE);
            cameraFragment.titel_text_view.setText("Parents Viewer");
            PrefWriter.putBoolean(cameraFragment.prefs, "chkConfig", true);
            cameraFragment.isParentConfig = true;
            // Returning here keeps the baby-mode updates below from running.
            return;
        }
        textView.setText("Baby");
        // INVISIBLE hides both panels but keeps their layout space, unlike GONE.
        cameraFragment.parentPanel.setVisibility(View.INVISIBLE);
        cameraFragment.babyPanel.setVisibility(View.INVISIBLE);
        cameraFragment.titel_text_view.setText("Baby Camera");
        PrefWriter.putBoolean(cameraFragment.prefs, "chkConfig", false);
        cameraFragment.isParentConfig = false;
    }
}
