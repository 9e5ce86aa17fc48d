/*
 * Click handler for a CloudRecentFilesPanel: while the panel is shown, each click flips its
 * expanded flag and calls updateVisibility, and clicks on a hidden panel do nothing.
 */
package unnamed;

import android.view.View;

public final class ToggleClickListener3 implements View.OnClickListener {
    public final CloudRecentFilesPanel owner;

    public ToggleClickListener3(CloudRecentFilesPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        CloudRecentFilesPanel cloudRecentFilesPanel = owner;
        if (!cloudRecentFilesPanel.shown) {
            return;
        }
        cloudRecentFilesPanel.expanded = !cloudRecentFilesPanel.expanded;
        cloudRecentFilesPanel.updateVisibility();
    }
}
