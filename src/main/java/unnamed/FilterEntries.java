package unnamed;

import java.util.ArrayList;

/**
 * The entries of the CameraX screen's filter list.
 */
public final class FilterEntries {
    public final ArrayList<Object> entries;

    public FilterEntries(ArrayList<Object> entries) {
        this.entries = entries;
    }
}
