/*
 * Click handler that sets the host's optical zoom to 5.0.
 */
package unnamed;

import android.view.View;

public final class ZoomButtonListener implements View.OnClickListener {
    public final SettingsDialogHost host;

    public ZoomButtonListener(SettingsDialogHost headlessFragment) {
        this.host = headlessFragment;
    }

    @Override
    public final void onClick(View view) {
        this.host.setOpticalZoom(5.0f);
    }
}
