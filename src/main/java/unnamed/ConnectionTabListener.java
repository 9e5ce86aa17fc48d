package unnamed;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.selvitro.BVRUltimate.R;

/**
 * The Nearby / QR / Home tabs choose the connection mode. Changes made by the screen itself while
 * it syncs the tabs are not taken as a choice.
 */
public final class ConnectionTabListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final BabyMonitorFragment fragment;

    public ConnectionTabListener(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (!isChecked || fragment.updatingTabs) return;
        if (checkedId == R.id.baby_tab_home) {
            fragment.setConnectionMode("home");
        } else if (checkedId == R.id.baby_tab_qr) {
            fragment.setConnectionMode("qr");
        } else if (checkedId == R.id.baby_tab_nearby) {
            fragment.setConnectionMode("nearby");
        }
    }
}
