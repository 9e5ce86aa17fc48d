package unnamed;

import android.os.SystemClock;
import android.view.View;

import com.selvitro.BVRUltimate.MainService;

/**
 * The big Start button: starts monitoring in the chosen role, or stops a running session. Taps
 * within 1.5 s of the previous one are ignored.
 */
public final class StartClickListener implements View.OnClickListener {
    public final BabyMonitorFragment fragment;

    public StartClickListener(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BabyMonitorFragment f = fragment;
        long now = SystemClock.elapsedRealtime();
        if (now - f.lastTapTime < 1500L) return;
        f.lastTapTime = now;
        if (MainService.isRunning && f.isStreaming()) {
            f.stopMonitoring();
            return;
        }
        BabyMonitorFragment.startBigButton(f);
    }
}
