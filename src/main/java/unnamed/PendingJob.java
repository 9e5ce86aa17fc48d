package unnamed;

import com.google.api.services.drive.Drive;

/**
 * The Drive client and folder a queued Google upload runs with. The intent carries only the key
 * under which this waits in DriveUploadIntentService.pendingJobs.
 */
public final class PendingJob {
    public final Drive client;
    public final String folderId;

    public PendingJob(Drive client, String folderId) {
        this.client = client;
        this.folderId = folderId;
    }
}
