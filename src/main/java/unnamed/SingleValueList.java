/*
 * List view of one slot of a key and value array, exposing either its first key or its first value
 * as a single-element list.
 */
package unnamed;

import java.util.Objects;

public final class SingleValueList extends ImmutableListBase {

    @Override
    public final int size() {
        return nonEmpty ? 1 : 0;
    }

    public final transient Object[] elements;
    public final transient boolean valueOffset;
    public final transient boolean nonEmpty;

    public SingleValueList(int valueOffset, Object[] elements) {
        this.elements = elements;
        // A nonzero argument selects the value slot, 1, and zero selects the key slot, 0.
        this.valueOffset = valueOffset != 0;
        this.nonEmpty = true;
    }

    @Override
    public final Object get(int index) {
        // nonEmpty is always true, so the size is 1 and only index 0 passes the check; for
        // example, get(0) with valueOffset set reads elements[1].
        IndexChecks.checkElementIndex(index, size());
        // Keys sit at even slots, values at odd ones.
        int slot = (index << 1) + (valueOffset ? 1 : 0);
        Object element = elements[slot];
        Objects.requireNonNull(element);
        return element;
    }
}
