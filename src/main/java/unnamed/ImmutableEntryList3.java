/*
 * Read-only list over a flat array of pairs that returns one element of each pair, chosen by
 * valueFirst.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableEntryList3 extends ImmutableList5 {

	public final transient Object[] entries;
	public final transient boolean valueFirst;
	public final transient int size;
	/**
	 * Any nonzero valueFirst counts as true.
	 */
	public ImmutableEntryList3(Object[] entries, int valueFirst, int size) {
		this.entries = entries;
		this.valueFirst = valueFirst != 0;
		this.size = size;
	}

	@Override
	public final Object get(int index) {
		IndexChecks.checkElementIndex(index, size);
		Object value =
				entries[(index << 1) + (valueFirst ? 1 : 0)];
		return Objects.requireNonNull(value);
	}

	@Override
	public final int size() {
		return size;
	}
}
