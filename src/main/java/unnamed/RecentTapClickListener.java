/*
 * Click handler that shows camera health when the fragment reports a recent camera status and its
 * last health report is under 45 seconds old, and shows remote controls otherwise.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

public final class RecentTapClickListener implements View.OnClickListener {
    public final BabyMonitorFragment fragment;

    public RecentTapClickListener(BabyMonitorFragment babyMonitorFragment) {
        this.fragment = babyMonitorFragment;
    }

    @Override
    public final void onClick(View view) {
        BabyMonitorFragment babyMonitorFragment = this.fragment;
        if (babyMonitorFragment.hasRecentCameraStatus()) {
            long statusTime = babyMonitorFragment.lastHealthReportTime;
            // Both times use the monotonic elapsedRealtime clock, and a report time of 0 or less
            // counts as none; for example, a report at 100000 ms and a click at 130000 ms differ
            // by 30000, so health is shown.
            if (statusTime > 0 && SystemClock.elapsedRealtime() - statusTime < 45000) {
                babyMonitorFragment.showCameraHealth();
                return;
            }
        }
        babyMonitorFragment.showRemoteControls();
    }
}
