package unnamed;

import java.io.File;
import java.io.IOException;

public abstract class FileErrorReporter {
    /**
     * Throws an IOException whose message is the prefix followed by the file's path.
     */
    public static void report(File file, String prefix) throws IOException {
        throw new IOException(prefix + file);
    }
}
