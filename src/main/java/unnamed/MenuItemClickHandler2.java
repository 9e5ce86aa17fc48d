/*
 * Routes bottom navigation selections to a settings dialog host. Each of three menu ids opens one
 * mode on the host and reports the item as handled; any other id is left unhandled.
 */
package unnamed;

import android.view.MenuItem;
import com.selvitro.BVRUltimate.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MenuItemClickHandler2 implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final SettingsDialogHost menuHost;

    public MenuItemClickHandler2(SettingsDialogHost menuHost) {
        this.menuHost = menuHost;
    }


    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        String.valueOf(menuItem.getItemId());

        int itemId = menuItem.getItemId();
        SettingsDialogHost host = this.menuHost;
        if (itemId == R.id.motion_detection_mode) {
            host.showMotionDetectionMode();
            return true;
        } else if (itemId == R.id.bottomRecord) {
            host.showRecordingMode();
            return true;
        } else if (itemId == R.id.rtsp_preview_mode) {
            host.showPreviewMode();
            return true;
        } else {
            // Returning false tells BottomNavigationView the selection was not handled, so the
            // item is not shown as selected.
            return false;
        }
    }
}
