package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * Downloads the content of one Drive file into a local file of the cache and returns that file.
 */
public final class DownloadCallable implements Callable<File> {
    public final DriveApiClient client;
    public final File target;
    public final String fileId;

    public DownloadCallable(DriveApiClient client, File target, String fileId) {
        this.client = client;
        this.target = target;
        this.fileId = fileId;
    }

    @Override
    public File call() throws Exception {
        // Writes over the previous content of the target, so each tile keeps one cache file.
        try (OutputStream out = new FileOutputStream(target)) {
            client.drive.files().get(fileId).executeMediaAndDownloadTo(out);
        }
        return target;
    }
}
