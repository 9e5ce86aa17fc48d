package unnamed;

import com.google.android.material.button.MaterialButtonToggleGroup;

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
        if (checkedId == 2131362081) {
            fragment.setConnectionMode("home");
        } else if (checkedId == 2131362083) {
            fragment.setConnectionMode("qr");
        } else if (checkedId == 2131362082) {
            fragment.setConnectionMode("nearby");
        }
    }
}
