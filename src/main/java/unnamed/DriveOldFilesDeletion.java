package unnamed;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.util.concurrent.Callable;

/**
 * Deletes every Drive file that matches query, page by page, and returns how many were deleted.
 */
public final class DriveOldFilesDeletion implements Callable<Integer> {
    public final Drive drive;
    public final String query;

    public DriveOldFilesDeletion(Drive drive, String query) {
        this.drive = drive;
        this.query = query;
    }

    @Override
    public final Integer call() throws Exception {
        int deleted = 0;
        String pageToken = null;
        do {
            FileList result = drive.files()
                    .list()
                    .setSpaces("drive")
                    .setQ(query)
                    .setFields("nextPageToken, files(id, name)")
                    .setPageToken(pageToken)
                    .execute();
            if (result == null || result.getFiles() == null) {
                break;
            }
            for (File file : result.getFiles()) {
                drive.files().delete(file.getId()).execute();
                deleted++;
            }
            pageToken = result.getNextPageToken();
        } while (pageToken != null);
        return deleted;
    }
}
