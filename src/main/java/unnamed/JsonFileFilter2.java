package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the ".json" files of the recovery folder.
 */
public final class JsonFileFilter2 implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(".json");
    }
}
