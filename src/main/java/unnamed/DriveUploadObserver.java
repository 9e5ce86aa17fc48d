package unnamed;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import java.util.List;

/**
 * Hands the upload work tagged "bvr_google_drive_upload" to the recent files panel whenever it changes.
 */
public final class DriveUploadObserver implements Observer<List<WorkInfo>> {
    public final CloudRecentFilesPanel panel;

    public DriveUploadObserver(CloudRecentFilesPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onChanged(List<WorkInfo> infos) {
        panel.onUploads("bvr_google_drive_upload", infos);
    }
}
