package unnamed;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selvitro.BVRUltimate.R;

/**
 * The mode button of the camera control row: the next tab of the bottom bar (motion, recording, preview).
 */
public final class ModeButtonClickListener implements View.OnClickListener {
    public final SettingsDialogHost host;

    public ModeButtonClickListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        BottomNavigationView navigation = host.bottomNavigation;
        if (navigation == null) {
            return;
        }
        int selected = navigation.getSelectedItemId();
        if (selected == R.id.motion_detection_mode) {
            navigation.setSelectedItemId(R.id.bottomRecord);
        } else if (selected == R.id.bottomRecord) {
            navigation.setSelectedItemId(R.id.rtsp_preview_mode);
        } else {
            navigation.setSelectedItemId(R.id.motion_detection_mode);
        }
    }
}
