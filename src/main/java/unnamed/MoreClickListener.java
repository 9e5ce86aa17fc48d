package unnamed;

import android.view.View;

/**
 * Opens the role's settings menu.
 */
public final class MoreClickListener implements View.OnClickListener {
    public final BabyMonitorFragment fragment;

    public MoreClickListener(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.showSettingsMenu();
    }
}
