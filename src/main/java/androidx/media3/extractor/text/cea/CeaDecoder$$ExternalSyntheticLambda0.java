package androidx.media3.extractor.text.cea;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;
import com.selvitro.BVRUltimate.BabyMonitorFragment;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.webrtccall.BabyPreferencesMotionAlertDialog;
import com.selvitro.BVRUltimate.webrtccall.BabyPreferencesStreamAlertDialog;

import unnamed.CodecSettingsDialog;

/**
 * The legacy baby monitor screen's bottom bar (classId 8). The calls item opens the call
 * preferences dialog, the codecs item the codec dialog, the detection item the motion and snapshot
 * preferences dialog.
 */
public final class CeaDecoder$$ExternalSyntheticLambda0 implements NavigationBarView.OnItemSelectedListener {
    public final int classId;
    public final Object target;

    public CeaDecoder$$ExternalSyntheticLambda0(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        BabyMonitorFragment babyMonitorFragment = (BabyMonitorFragment) this.target;
        int itemId = menuItem.getItemId();
        if (itemId == R.id.bottombaritem_calls) {
            new BabyPreferencesStreamAlertDialog().showDialog(babyMonitorFragment.getActivity());
        } else if (itemId == R.id.bottombaritem_codecs) {
            new CodecSettingsDialog().showDialog(babyMonitorFragment.getActivity());
        } else {
            // An item that is not listed returns false, so the bar does not show it as selected.
            if (itemId != R.id.bottombaritem_detection) {
                return false;
            }
            new BabyPreferencesMotionAlertDialog().showDialog(babyMonitorFragment.getActivity());
        }
        return true;
    }
}
