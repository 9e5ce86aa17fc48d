package unnamed;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.webrtccall.BabyPreferencesMotionAlertDialog;
import com.selvitro.BVRUltimate.webrtccall.BabyPreferencesStreamAlertDialog;

/**
 * The LAN unit screen's bottom bar: the calls item opens the call preferences dialog, the codecs
 * item the codec dialog, the detection item the motion and snapshot preferences dialog.
 */
public final class BottomNavItemListener implements NavigationBarView.OnItemSelectedListener {
    public final CameraFragment3 owner;

    public BottomNavItemListener(CameraFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.bottombaritem_calls) {
            new BabyPreferencesStreamAlertDialog().showDialog(this.owner.getActivity());
        } else if (itemId == R.id.bottombaritem_codecs) {
            new CodecSettingsDialog().showDialog(this.owner.getActivity());
        } else {
            if (itemId != R.id.bottombaritem_detection) {
                return false;
            }
            new BabyPreferencesMotionAlertDialog().showDialog(this.owner.getActivity());
        }
        return true;
    }
}
