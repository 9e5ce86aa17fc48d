package unnamed;

import android.view.View;

/**
 * The recent files panel's secondary button: hides the panel until the next listing shows it.
 */
public final class PanelSecondaryClickListener implements View.OnClickListener {
    public final CloudRecentFilesPanel panel;

    public PanelSecondaryClickListener(CloudRecentFilesPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        panel.setShown(false);
    }
}
