package unnamed;

import android.view.View;

/**
 * The Controls button: the same remote controls as the menu.
 */
public final class ControlsClickListener implements View.OnClickListener {
    public final BabyMonitorFragment fragment;

    public ControlsClickListener(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.showRemoteControls();
    }
}
