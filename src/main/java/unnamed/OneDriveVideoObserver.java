package unnamed;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import java.util.List;

/**
 * Hands the upload work tagged "bvr_onedrive_video" to the recent files panel whenever it changes.
 */
public final class OneDriveVideoObserver implements Observer<List<WorkInfo>> {
    public final CloudRecentFilesPanel panel;

    public OneDriveVideoObserver(CloudRecentFilesPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onChanged(List<WorkInfo> infos) {
        panel.onUploads("bvr_onedrive_video", infos);
    }
}
