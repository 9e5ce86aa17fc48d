package unnamed;

import com.selvitro.BVRUltimate.R;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationBarView;

/**
 * The bottom navigation of the CameraX screen chooses the big button shown: record, motion
 * detection or snapshots.
 */
public final class NavigationItemListener implements NavigationBarView.OnItemSelectedListener {
    public final CameraFragment fragment;

    public NavigationItemListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
        CameraFragment fragment = this.fragment;
        int id = item.getItemId();
        if (id == R.id.bottomRecord) {
            fragment.showRecordMode();
            return true;
        }
        boolean motion = id == com.selvitro.BVRUltimate.R.id.camerax_nav_motion;
        boolean snapshot = id == com.selvitro.BVRUltimate.R.id.camerax_nav_snapshot;
        if (!motion && !snapshot) {
            return false;
        }
        fragment.recordButton.setVisibility(View.GONE);
        fragment.motionButton.setVisibility(motion ? View.VISIBLE : View.GONE);
        fragment.snapshotButton.setVisibility(snapshot ? View.VISIBLE : View.GONE);
        return true;
    }
}
