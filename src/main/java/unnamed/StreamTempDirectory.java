/*
 * Creates the wearos_assets/streamtmp folder under the app's files directory, empties it, and
 * returns the folder as an Object.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class StreamTempDirectory {
    public final Context context;

    public StreamTempDirectory(Context context) {
        this.context = context;
    }

    public final Object prepareTempDir() {
        File assetsDir = new File(this.context.getFilesDir(), "wearos_assets");
        File tempDir = new File(assetsDir, "streamtmp");
        // The mkdirs result is ignored; if the folder can't be made, listFiles returns null and
        // nothing is deleted.
        tempDir.mkdirs();
        File[] listFiles = tempDir.listFiles();
        if (listFiles != null) {
            // Only direct children are deleted; a non-empty subfolder fails File.delete and stays.
            for (File child : listFiles) {
                child.delete();
            }
        }
        return tempDir;
    }
}
