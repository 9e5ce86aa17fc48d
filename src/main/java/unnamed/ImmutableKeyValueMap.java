/*
 * Immutable map over a shared entry array with a precomputed hash table, paired with an inverse
 * map that reads the same array through a second table. The forward map is built first and
 * constructs its inverse, and the inverse is handed the forward map back, so each points at the
 * other. Key set, entry set and lookup all pass the view flag as an offset of 0 or 1 into the
 * array.
 */
package unnamed;

public final class ImmutableKeyValueMap extends ImmutableMapBase {
    /**
     * Shared empty instance; with no entries it serves as its own inverse.
     */
    public static final ImmutableKeyValueMap EMPTY = new ImmutableKeyValueMap();
    public final transient Object hashTable;
    public final transient Object[] entries;
    public final transient ImmutableKeyValueMap inverse;
    public final transient boolean isView;
    public final transient int length;

    @Override
    public final ImmutableList2 createKeySet() {
        boolean view = this.isView;
        int size = this.length;
        Object[] entryArray = this.entries;
        return new iib(this, entryArray, view ? 1 : 0, size);
    }

    @Override
    public final ImmutableList2 createEntrySet() {
        boolean view = this.isView;
        int size = this.length;
        Object[] entryArray = this.entries;
        InterleavedList interleavedList = new InterleavedList(entryArray, view ? 1 : 0, size);
        return new jib(this, interleavedList);
    }

    @Override
    public final Object get(Object key) {
        int size = this.length;
        boolean view = this.isView;
        Object value = MapHelpers.lookup(this.hashTable, this.entries, size, view ? 1 : 0, key);
        if (value == null) {
            return null;
        }
        return value;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }

    public ImmutableKeyValueMap() {
        this.hashTable = null;
        this.entries = new Object[0];
        this.isView = false;
        this.length = 0;
        this.inverse = this;
    }

    public ImmutableKeyValueMap(int size, java.lang.Object[] entryArray) {
        this.entries = entryArray;
        this.length = size;
        this.isView = false;
        // Maps of zero or one entry get table size 0, and both tables below use this same size.
        int chooseTableSize = size >= 2 ? ImmutableList2.chooseTableSize(size) : 0;
        Object table = MapHelpers.createHashTable(entryArray, size, chooseTableSize, 0);
        // An Object[] result means the build failed: its slot 2 carries the exception to throw, so
        // no map is constructed.
        if (table instanceof Object[]) {
            throw ((ThrowableHolder) ((Object[]) table)[2]).toException();
        }
        this.hashTable = table;
        // Mode 1 builds the inverse table over the same array and size.
        Object inverseTable = MapHelpers.createHashTable(entryArray, size, chooseTableSize, 1);
        if (inverseTable instanceof Object[]) {
            throw ((ThrowableHolder) ((Object[]) inverseTable)[2]).toException();
        }
        this.inverse = new ImmutableKeyValueMap(inverseTable, entryArray, size, this);
    }

    public ImmutableKeyValueMap(Object table, Object[] entryArray, int size, ImmutableKeyValueMap inverseMap) {
        this.hashTable = table;
        this.entries = entryArray;
        this.isView = true;
        this.length = size;
        this.inverse = inverseMap;
    }
}
