/*
 * Listens to a toggle group and hands each check to setFlag. setFlag maps three mode buttons to 0,
 * 1 and 2 on the host fragment's motion3DMode and saves the value to the host's preferences.
 */
package unnamed;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.selvitro.BVRUltimate.R;

// Stores the mode index of the checked radio button.
public final class RadioSelectionListener2
implements ItemFlagListener, MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final SnapshotFragment host;

    public RadioSelectionListener2(SnapshotFragment snapshotFragment) {
        this.host = snapshotFragment;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // Both interfaces route through setFlag, so toggle-group checks and item flags follow the
        // same rules.
        setFlag(checkedId, isChecked);
    }

    @Override
    public final void setFlag(int n, boolean on) {
        // Unchecks are ignored, so deselecting a button keeps the stored mode.
        if (!on) return;
        if (n == R.id.mode3DOn) {
            n = 0;
            SnapshotFragment host = this.host;
            // Skips the synchronous commit when the mode is unchanged. For example, checking
            // mode3DOff while the mode is 0 sets it to 1 and commits.
            if (host.motion3DMode == n) return;
            host.motion3DMode = n;
            // commit writes to storage on the calling thread before returning. All three branches
            // use the same key.
            host.prefs.edit().putInt("", this.host.motion3DMode).commit();
            return;
        } else if (n == R.id.mode3DOff) {
            n = 1;
            SnapshotFragment host = this.host;
            if (host.motion3DMode == n) return;
            host.motion3DMode = n;
            host.prefs.edit().putInt("", this.host.motion3DMode).commit();
            return;
        } else {
            // Ids other than the three mode buttons are ignored.
            if (n != R.id.mode2DOnly) return;
            n = 2;
            SnapshotFragment host = this.host;
            if (host.motion3DMode == n) return;
            host.motion3DMode = n;
            host.prefs.edit().putInt("", this.host.motion3DMode).commit();
            return;
        }
    }
}
