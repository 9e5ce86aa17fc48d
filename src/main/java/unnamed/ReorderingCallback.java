/*
 * Applies queue change events to a `MediaItemQueue`, which keeps the ordered item ids, an
 * id-to-index map, an item cache and pending ids. Each handler turns ids into indices through the
 * map. If any id is unknown it gives up and asks the queue to reload completely, instead of
 * patching a state it no longer matches. Successful changes are wrapped in
 * `beginUpdate`/`endUpdate`, and any list change is followed by `rebuildIndex` so the map matches
 * the new order. A session change or a finish event also ends in a reload.
 */
package unnamed;

import android.util.Log;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ReorderingCallback extends AbstractCallbacks {
    public final MediaItemQueue queue;

    public ReorderingCallback(MediaItemQueue queue) {
        this.queue = queue;
    }

    @Override
    public final void onRelease() {
        MediaItemQueue queue = this.queue;
        long sessionId = queue.fetchSessionId();
        // Nothing happens while the session id is the same; a new id clears all state, and a
        // reload follows only when the new id is nonzero.
        if (sessionId != queue.currentSessionId) {
            queue.currentSessionId = sessionId;
            queue.clearState();
            if (queue.currentSessionId != 0L) {
                queue.reload();
            }
        }
    }

    @Override
    public final void onIndicesChanged(int[] itemIds) {
        ArrayList list = JsonPatterns.toIntegerList(itemIds);
        MediaItemQueue queue = this.queue;
        // An identical id list is ignored, so repeating an event does not throw away cached items.
        if (queue.itemIds.equals(list)) {
            return;
        }
        queue.beginUpdate();
        // The whole list is being replaced, so cached items and pending ids for the old list are
        // dropped first.
        queue.itemCache.evictAll();
        queue.pendingIds.clear();
        queue.itemIds = list;
        queue.rebuildIndex();
        queue.notifyListChanged();
        queue.endUpdate();
    }

    @Override
    public final void onCountChanged(int beforeItemId, int[] itemIds) {
        MediaItemQueue queue = this.queue;
        int size;
        // An anchor of 0 appends at the end. Otherwise the new ids go in front of the anchor: with
        // [10, 20, 30] and anchor 20, index 1, inserting [40] gives [10, 40, 20, 30].
        if (beforeItemId == 0) {
            size = queue.itemIds.size();
        } else {
            size = queue.idToIndex.get(beforeItemId, -1);
            if (size == -1) {
                // An unknown anchor means the local list is out of sync, so it reloads instead of
                // inserting in the wrong place.
                queue.reload();
                return;
            }
        }
        queue.beginUpdate();
        queue.itemIds.addAll(size, JsonPatterns.toIntegerList(itemIds));
        // Indices after the insertion point have shifted, so the map has to be rebuilt before
        // anyone looks it up.
        queue.rebuildIndex();
        Set set = queue.listeners;
        synchronized (set) {
            // Any registered listener makes this call fail.
            Iterator iterator = set.iterator();
            if (iterator.hasNext()) {
                if (iterator.next() == null) {
                    throw null;
                }
                throw new ClassCastException();
            }
        }
        // Reached only when no listener is registered.
        queue.endUpdate();
    }

    @Override
    public final void onOrderChanged(int[] itemIds) {
        ArrayList arrayList = new ArrayList();
        MediaItemQueue queue = this.queue;
        for (int i = 0; i < itemIds.length; i++) {
            int itemId = itemIds[i];
            // Cache entries are dropped one by one, so if a later id is unknown, the entries
            // removed before it stay removed even though the method reloads.
            queue.itemCache.remove(itemId);
            int index = queue.idToIndex.get(itemId, -1);
            if (index == -1) {
                queue.reload();
                return;
            }
            arrayList.add(Integer.valueOf(index));
        }
        // Indices are sorted ascending before the change is reported.
        Collections.sort(arrayList);
        queue.beginUpdate();
        JsonPatterns.toIntArray(arrayList);
        queue.notifyItemsChanged();
        queue.endUpdate();
    }

    @Override
    public final void onSelectionChanged(int[] itemIds) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < itemIds.length; i++) {
            int itemId = itemIds[i];
            MediaItemQueue queue = this.queue;
            queue.itemCache.remove(itemId);
            SparseIntArray sparseIntArray = queue.idToIndex;
            // The map is read and trimmed inside the loop, so an unknown id halfway through leaves
            // the earlier ids already removed from the map and cache before the reload.
            int index = sparseIntArray.get(itemId, -1);
            if (index == -1) {
                queue.reload();
                return;
            }
            sparseIntArray.delete(itemId);
            arrayList.add(Integer.valueOf(index));
        }
        // An empty id array changes nothing and opens no update.
        if (arrayList.isEmpty()) {
            return;
        }
        Collections.sort(arrayList);
        MediaItemQueue queue = this.queue;
        queue.beginUpdate();
        // `rebuildIndex` must follow `removeAll`, because every index after a removed item moves
        // down.
        queue.itemIds.removeAll(JsonPatterns.toIntegerList(itemIds));
        queue.rebuildIndex();
        JsonPatterns.toIntArray(arrayList);
        Set set = queue.listeners;
        synchronized (set) {
            // Any registered listener makes this call fail.
            Iterator iterator = set.iterator();
            if (iterator.hasNext()) {
                if (iterator.next() == null) {
                    throw null;
                }
                throw new ClassCastException();
            }
        }
        queue.endUpdate();
    }

    @Override
    public final void onTrackGroupsChanged(MediaInfoHolder[] mediaInfoHolderArr) {
        HashSet hashSet = new HashSet();
        MediaItemQueue queue = this.queue;
        ArrayList arrayList = queue.pendingIds;
        SparseIntArray sparseIntArray = queue.idToIndex;
        // Pending ids are cleared before the loop below reads their count.
        arrayList.clear();
        int i = 0;
        for (int j = 0; j < mediaInfoHolderArr.length; j++) {
            MediaInfoHolder mediaInfoHolder = mediaInfoHolderArr[j];
            int itemId = mediaInfoHolder.itemId;
            // Each incoming item is cached before its index is checked, so items before an unknown
            // id stay cached after the reload.
            queue.itemCache.put(itemId, mediaInfoHolder);
            int index = sparseIntArray.get(itemId, -1);
            if (index == -1) {
                queue.reload();
                return;
            }
            // A set keeps each index once, even when several holders share an item.
            hashSet.add(index);
        }
        int size = arrayList.size();
        while (i < size) {
            Object pendingId = arrayList.get(i);
            i++;
            int index = sparseIntArray.get(((Integer) pendingId).intValue(), -1);
            if (index != -1) {
                hashSet.add(index);
            }
        }
        arrayList.clear();
        // Changed indices are reported in ascending order.
        ArrayList arrayList2 = new ArrayList(hashSet);
        Collections.sort(arrayList2);
        queue.beginUpdate();
        JsonPatterns.toIntArray(arrayList2);
        queue.notifyItemsChanged();
        queue.endUpdate();
    }

    @Override
    public final void onListsChanged(int insertBeforeItemId, ArrayList arrayList, ArrayList arrayList2) {
        ArrayList arrayList3 = new ArrayList();
        int i = 0;
        MediaItemQueue queue = this.queue;
        if (insertBeforeItemId == 0) {
            queue.itemIds.size();
        } else {
            if (arrayList2.isEmpty()) {
                Object[] objArr = new Object[0];
                TagLogger tagLogger = queue.logger;
                // An empty reordered-id list only logs a warning; processing continues.
                Log.w(tagLogger.tag, tagLogger.format("Received a Queue Reordered message with an empty reordered items IDs list.", objArr));
            } else {
                SparseIntArray sparseIntArray = queue.idToIndex;
                if (sparseIntArray.get(insertBeforeItemId, -1) == -1) {
                    sparseIntArray.get(((Integer) arrayList2.get(0)).intValue(), -1);
                }
            }
        }
        int size = arrayList2.size();
        while (i < size) {
            Object itemId = arrayList2.get(i);
            i++;
            int intValue = (Integer) itemId;
            int index = queue.idToIndex.get(intValue, -1);
            // Every reordered id must already be in the map; one unknown id forces a reload and
            // leaves the list unchanged.
            if (index == -1) {
                queue.reload();
                return;
            }
            arrayList3.add(Integer.valueOf(index));
        }
        queue.beginUpdate();
        // The queue's list is replaced with the list passed in, and the map is then rebuilt from
        // it.
        queue.itemIds = arrayList;
        queue.rebuildIndex();
        Set set = queue.listeners;
        synchronized (set) {
            // Any registered listener makes this call fail.
            Iterator iterator = set.iterator();
            if (iterator.hasNext()) {
                if (iterator.next() == null) {
                    throw null;
                }
                throw new ClassCastException();
            }
        }
        queue.endUpdate();
    }

    @Override
    public final void onFinish() {
        // A finish event always triggers a full reload.
        this.queue.reload();
    }
}
