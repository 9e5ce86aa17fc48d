package unnamed;

import android.view.View;

/**
 * Opens the role's settings menu from the secondary control.
 */
public final class SecondaryClickListener implements View.OnClickListener {
    public final BabyMonitorFragment fragment;

    public SecondaryClickListener(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.showSettingsMenu();
    }
}
