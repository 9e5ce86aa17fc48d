package unnamed;

import android.view.View;

/**
 * The recent files panel's header: opens or closes the list.
 */
public final class PanelClickListener implements View.OnClickListener {
    public final CloudRecentFilesPanel panel;

    public PanelClickListener(CloudRecentFilesPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        panel.toggleExpanded();
    }
}
