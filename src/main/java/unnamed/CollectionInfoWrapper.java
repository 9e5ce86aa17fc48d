/*
 * Wraps a platform accessibility CollectionInfo. obtain builds one for a non-hierarchical
 * collection with the given row count, column count and selection mode.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionInfoWrapper {
    public final AccessibilityNodeInfo.CollectionInfo info;

    public CollectionInfoWrapper(AccessibilityNodeInfo.CollectionInfo collectionInfo) {
        this.info = collectionInfo;
    }

    public static CollectionInfoWrapper obtain(int rowCount, int columnCount, int selectionMode) {
        return new CollectionInfoWrapper(
                AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode));
    }
}
