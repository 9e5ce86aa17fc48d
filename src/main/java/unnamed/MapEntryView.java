/*
 * A live entry for one CompactMap key. Reads and writes go to the map's delegate map when it has
 * one. Otherwise they use valueTable at the key's cached index, which is found again by key when
 * the tables have shifted.
 */
package unnamed;

import java.util.Map;

/** Map entry view that tracks the index of its key in the backing map's tables. */
public final class MapEntryView extends BaseMapEntry {
    public final Object key;
    public final CompactMap map;
    /** internal index of key in table */
    public int index;

    /**
     * Captures the key stored at index when the entry is built, so afterwards the entry follows
     * that key rather than the slot.
     */
    public MapEntryView(CompactMap map, int index) {
        super(0);
        this.map = map;
        Object[] objArr = this.map.keyTable;
        objArr.getClass();
        this.key = objArr[index];
        this.index = index;
    }

    /** Looks the key up again if the stored index no longer points at it. */
    public final void refreshIndex() {
        // The cached index is stale if it is -1, is past the map's size, or now holds a different
        // key. In that case indexOf looks the key up again, and the callers treat -1 as absent.
        if (this.index == -1 || this.index >= map.size() || !Equality.equal(this.key, map.keyTable[this.index])) {
            Object absent = CompactMap.ABSENT;
            this.index = map.indexOf(this.key);
        }
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        CompactMap map = this.map;
        Map objectMap = map.delegateMap();
        if (objectMap != null) {
            return objectMap.get(this.key);
        }
        refreshIndex();
        if (this.index == -1) {
            return null;
        }
        Object[] objArr = map.valueTable;
        objArr.getClass();
        return objArr[this.index];
    }

    @Override
    public final Object setValue(Object obj) {
        CompactMap map = this.map;
        Map objectMap = map.delegateMap();
        if (objectMap != null) {
            return objectMap.put(this.key, obj);
        }
        refreshIndex();
        // The key is no longer in the map, so put adds it again and null is returned as the old
        // value.
        if (this.index == -1) {
            map.put(this.key, obj);
            return null;
        }
        // The value is swapped in place and the previous one is returned.
        Object[] objArr = map.valueTable;
        objArr.getClass();
        Object obj2 = objArr[this.index];
        Object[] objArr2 = map.valueTable;
        objArr2.getClass();
        objArr2[this.index] = obj;
        return obj2;
    }
}
