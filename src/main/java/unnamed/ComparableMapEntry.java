/*
 * A mutable map entry whose key is Comparable, so entries sort by key. Equality and hashing follow
 * the Map.Entry contract: key and value must match, and the hash is the XOR of their hashes. This
 * lets it compare equal to any other Map.Entry implementation. Writes through setValue first ask
 * the owning map to confirm it is still mutable.
 */
package unnamed;

import java.util.Map;

public final class ComparableMapEntry implements Map.Entry, Comparable {
    public final MapOwner owner;
    public final Comparable key;
    public Object value;

    public ComparableMapEntry(MapOwner owner, Comparable key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

	@Override
    public final int compareTo(Object other) {
		// Comparing against anything other than a ComparableMapEntry throws ClassCastException. A
		// null key on this side throws NullPointerException.
		Comparable otherKey = ((ComparableMapEntry)other).key;
		return this.key.compareTo(otherKey);
	}

	@Override
    public final boolean equals(Object other) {
		if (other != this) {
			if (other instanceof Map.Entry) {
				Map.Entry entry = (Map.Entry)other;
				Object otherKey = entry.getKey();
				Comparable key = this.key;
				if (key == null ? otherKey == null : key.equals(otherKey)) {
					Object value = this.value;
					Object otherValue = entry.getValue();
					if (value == null ? otherValue == null : value.equals(otherValue)) {
						return true;
					}
				}
			}
			return false;
		}
		return true;
	}

	@Override
    public final Object getKey() {
		return this.key;
	}

	@Override
    public final Object getValue() {
		return this.value;
	}

	@Override
    public final int hashCode() {
		Comparable key = this.key;
		// A null key or value counts as hash 0. For example, an entry with both null hashes to 0.
		int keyHash = key == null ? 0 : key.hashCode();
		Object value = this.value;
		return keyHash ^ (value != null ? value.hashCode() : 0);
	}

	@Override
	public final Object setValue(Object newValue) {
		// The owner check runs before the assignment, so if it throws, the entry keeps its old
		// value.
		this.owner.ensureMutable();
		Object oldValue = this.value;
		this.value = newValue;
		return oldValue;
	}

	@Override
	public final String toString() {
        return FileNameBuilder.concat(String.valueOf(this.key), "=", String.valueOf(this.value));
    }
}
