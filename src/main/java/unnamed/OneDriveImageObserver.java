package unnamed;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import java.util.List;

/**
 * Hands the upload work tagged "bvr_onedrive_image" to the recent files panel whenever it changes.
 */
public final class OneDriveImageObserver implements Observer<List<WorkInfo>> {
    public final CloudRecentFilesPanel panel;

    public OneDriveImageObserver(CloudRecentFilesPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onChanged(List<WorkInfo> infos) {
        panel.onUploads("bvr_onedrive_image", infos);
    }
}
