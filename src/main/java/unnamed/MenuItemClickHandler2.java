package unnamed;

import android.view.MenuItem;
import com.selvitro.BVRUltimate.R;

public final class MenuItemClickHandler2 implements MenuItemClickListener {

    public final SettingsDialogHost menuHost;

    public MenuItemClickHandler2(SettingsDialogHost menuHost) {
        this.menuHost = menuHost;
    }


    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        String.valueOf(menuItem.getItemId());

        int itemId = menuItem.getItemId();
        SettingsDialogHost host = this.menuHost;
        if (itemId == R.id.motion_detection_mode) {
            host.showMotionDetectionMode();
            return true;
        } else if (itemId == R.id.recording_mode) {
            host.showRecordingMode();
            return true;
        } else if (itemId == R.id.rtsp_preview_mode) {
            host.showPreviewMode();
            return true;
        } else {
            return false;
        }
    }
}
