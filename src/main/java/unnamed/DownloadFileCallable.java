package unnamed;

import com.selvitro.BVRUltimate.utils.DriveServiceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * Downloads the content of one Drive file into a local file and returns that file. Case 0 is the
 * only one the viewer uses.
 */
public final class DownloadFileCallable implements Callable<File> {
    public final int classId;
    public final DriveServiceHelper helper;
    public final File target;
    public final String fileId;

    public DownloadFileCallable(int classId, DriveServiceHelper helper, File target, String fileId) {
        this.classId = classId;
        this.helper = helper;
        this.target = target;
        this.fileId = fileId;
    }

    @Override
    public File call() throws Exception {
        // Writes over the previous content of the target, so each tile keeps one cache file.
        try (OutputStream out = new FileOutputStream(target)) {
            helper.mDriveService.files().get(fileId).executeMediaAndDownloadTo(out);
        }
        return target;
    }
}
