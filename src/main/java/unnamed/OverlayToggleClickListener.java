package unnamed;

import android.view.View;

/**
 * Shows or hides the hint overlay.
 */
public final class OverlayToggleClickListener implements View.OnClickListener {
    public final SettingsDialogHost host;

    public OverlayToggleClickListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        View hint = host.hintView;
        if (hint != null) {
            hint.setVisibility(hint.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }
}
