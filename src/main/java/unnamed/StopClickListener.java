package unnamed;

import android.view.View;

/**
 * Stops the baby monitor session.
 */
public final class StopClickListener implements View.OnClickListener {
    public final BabyMonitorFragment fragment;

    public StopClickListener(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.stopMonitoring();
    }
}
