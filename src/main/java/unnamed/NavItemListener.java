/*
 * Turns a navigation item being set to true into a connection mode on the fragment: nearby, home,
 * or the empty string for relay.
 */
package unnamed;

import com.selvitro.BVRUltimate.R;

public final class NavItemListener implements ItemFlagListener {

    public final BabyMonitorFragment fragment;

    public NavItemListener(BabyMonitorFragment babyMonitorFragment) {
        this.fragment = babyMonitorFragment;
    }

    @Override // unnamed.ItemFlagListener
    public final void setFlag(int itemId, boolean value) {
        BabyMonitorFragment babyMonitorFragment = this.fragment;
        // Ignored while the fragment is updating its tabs, and also for false values; unknown ids
        // fall through and do nothing.
        if (!babyMonitorFragment.updatingTabs && value) {
            if (itemId == R.id.bvrUltNavNearby) {
                babyMonitorFragment.setConnectionMode("nearby");
            } else if (itemId == R.id.bvrUltNavRelay) {
                babyMonitorFragment.setConnectionMode("");
            } else if (itemId == R.id.bvrUltNavHome) {
                babyMonitorFragment.setConnectionMode("home");
            }
        }
    }
}
