/*
 * Immutable multiset view backed by an IntArrayBuilder whose values array holds counts per entry.
 * The constructor sums those counts once into the total that size() returns, and the entry view is
 * built on first request and then cached.
 */
package unnamed;

public final class ImmutableIntArrayList extends ImmutableMultisetView {
    public static final ImmutableIntArrayList EMPTY;

    static {
        IntArrayBuilder builder = new IntArrayBuilder();
        builder.init(3);
        EMPTY = new ImmutableIntArrayList(builder);
    }

    public transient final IntArrayBuilder counts;
    public transient final int totalSize;

    public transient IntListView cachedList;

    public ImmutableIntArrayList(IntArrayBuilder values) {
        counts = values;
        // Summing into a long keeps the total exact even beyond int range; saturatedToInt then
        // converts it.
        long total = 0;
        for (int i = 0; i < values.size; i++) {
            Assertions.checkElementIndex(i, values.size);
            total += values.values[i];
        }
        totalSize = IntConversions.saturatedToInt(total);
    }

    @Override
    public final ImmutableList2 createEntrySet() {
        // The first call creates the view and stores it, and later calls return that same
        // instance.
        IntListView view = cachedList;
        if (view == null) {
            view = new IntListView(this);
            cachedList = view;
        }
        return view;
    }


    @Override
    public Object writeReplace() {
        // Serialization writes a SerializedMultiset in place of this object, so the transient
        // fields are never written directly.
        return new SerializedMultiset(this);
    }

    @Override
    public final boolean isPartialView() {
        throw null;
    }

    @Override
    public final int size() {
        return totalSize;
    }
}
