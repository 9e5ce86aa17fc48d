package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.selvitro.BVRUltimate.BabyWIFIDirectFragment;

/**
 * Checked-change handler of a switch. classId 4 is the parent/baby role switch of the Wi-Fi
 * Direct baby monitor: checked makes this device the parent viewer ("chkConfig").
 */
public final class SwitchPreference$Listener implements CompoundButton.OnCheckedChangeListener {
    public final int classId;
    public final Object owner;

    public SwitchPreference$Listener(Object owner, int classId) {
        this.classId = classId;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BabyWIFIDirectFragment fragment = (BabyWIFIDirectFragment) this.owner;
        fragment.IsViewer = isChecked;
        fragment.mSharedPreferences.edit().putBoolean("chkConfig", isChecked).apply();
        if (isChecked) {
            fragment.swHDR.setText("Parent");
            fragment.txtTitle.setText("Parents Viewer");
            // The parent side shows the first button row, as when the screen opens as parent.
            fragment.linear.setVisibility(View.VISIBLE);
        } else {
            fragment.swHDR.setText("Baby");
            fragment.txtTitle.setText("Baby Camera");
        }
    }
}
