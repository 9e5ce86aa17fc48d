package unnamed;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;
import com.selvitro.BVRUltimate.R;

/**
 * The connection bottom bar: Nearby, Relay (QR) and Home choose the connection mode.
 */
public final class BottomNavListener implements NavigationBarView.OnItemSelectedListener {
    public final BabyMonitorFragment fragment;

    public BottomNavListener(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.bvrUltNavNearby) {
            fragment.setConnectionMode("nearby");
        } else if (id == R.id.bvrUltNavRelay) {
            fragment.setConnectionMode("qr");
        } else if (id == R.id.bvrUltNavHome) {
            fragment.setConnectionMode("home");
        } else {
            return false;
        }
        return true;
    }
}
