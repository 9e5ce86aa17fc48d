package unnamed;

import android.view.View;

/**
 * The recent files panel's primary button: reads the uploads again.
 */
public final class PrimaryButtonClickListener implements View.OnClickListener {
    public final CloudRecentFilesPanel panel;

    public PrimaryButtonClickListener(CloudRecentFilesPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        panel.refresh(true);
    }
}
