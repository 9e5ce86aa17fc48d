package unnamed;

import com.selvitro.BVRUltimate.MainService;

import java.io.File;
import java.util.Comparator;

/**
 * Sorts files oldest first; a file whose time cannot be read reports 0 and sorts first.
 */
public final class FileModifiedComparator implements Comparator {
    public FileModifiedComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        File file = (File) first;
        File otherFile = (File) second;
        MainService mainService = MainService.instance;
        return Long.compare(file.lastModified(), otherFile.lastModified());
    }
}
