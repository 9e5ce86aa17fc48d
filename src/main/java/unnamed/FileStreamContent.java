/*
 * Content backed by a file on disk. Each open creates a fresh stream on the file, the length is
 * read from the file system on every call, and ranged access is always reported as supported.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class FileStreamContent extends DataSource3 {
    public final File file;

    public FileStreamContent(File file, String str) {
        super(str);
        this.file = file;
    }

    @Override
    public final boolean supportsRange() {
        return true;
    }

    @Override
    public final InputStream openInputStream() throws FileNotFoundException {
        // The caller owns and closes each stream, and a missing file throws FileNotFoundException.
        return new FileInputStream(this.file);
    }

    @Override
    public final void setName(String str) {
        this.name = str;
    }

    @Override
    public final long getLength() {
        // File.length returns 0 when the file does not exist.
        return this.file.length();
    }
}
