package unnamed;

import java.util.ArrayList;

/**
 * Holds a source and the items collected for it.
 */
public final class PendingBatch {

    public final EventHandler source;
    public final ArrayList items;

    public PendingBatch(EventHandler source) {
        this.source = source;
        // Every batch starts empty; the list reference is final but its contents can change.
        this.items = new ArrayList();
    }

}
