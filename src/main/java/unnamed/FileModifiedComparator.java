/*
 * Sorts File objects by last-modified time, oldest first. Missing files report 0 and sort first,
 * and non-File arguments throw ClassCastException.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

public final class FileModifiedComparator implements Comparator {
    public FileModifiedComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        File file = (File) first;
        File otherFile = (File) second;
        return Long.compare(file.lastModified(), otherFile.lastModified());
    }
}
