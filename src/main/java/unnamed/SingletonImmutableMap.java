/*
 * Immutable map holding exactly one entry, stored as the key at index 0 and the value at index 1
 * of its array. Lookups compare against that key. Keys and values are exposed through
 * SingleValueList views and entries through SingletonEntrySet. Every mutator throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class SingletonImmutableMap implements Map, Serializable {
    public final transient Object[] keysAndValues;

    public SingletonImmutableMap(Object[] objArr) {
        this.keysAndValues = objArr;
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean containsKey(Object obj) {
        // A null key or a different key makes get return null, so containsKey is false for them.
        return get(obj) != null;
    }

    @Override
    public final boolean containsValue(Object obj) {
        // Only the value slot is searched, through the offset-1 view.
        return new SingleValueList(1, this.keysAndValues).contains(obj);
    }

    @Override
    public final Set entrySet() {
        return new SingletonEntrySet(this, this.keysAndValues);
    }

    @Override
    public final boolean equals(Object obj) {
        return MapUtils.equalsImpl(obj, this);
    }

    @Override
    public final Object get(Object obj) {
        // A null key never matches, and requireNonNull makes a null stored key or value fail with
        // NullPointerException rather than return null.
        if (obj != null) {
            Object obj2 = this.keysAndValues[0];
            Objects.requireNonNull(obj2);
            if (obj2.equals(obj)) {
                obj2 = this.keysAndValues[1];
                Objects.requireNonNull(obj2);
                return obj2;
            }
        }
        return null;
    }

    @Override
    public final int hashCode() {
        // Sums the entry hash codes, counting a null entry as 0; with one entry the result is just
        // that entry's hash.
        Iterator it = new SingletonEntrySet(this, this.keysAndValues).iterator();
        Object obj;
        int i = 0;
        for (; it.hasNext(); i += obj != null ? obj.hashCode() : 0) {
            obj = it.next();
        }
        return i;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final Set keySet() {
        SingleValueList singleValueList = new SingleValueList(0, this.keysAndValues);
        return new KeySetView(this, singleValueList);
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        return MapUtils.toStringImpl(this);
    }

    @Override
    public final Collection values() {
        return new SingleValueList(1, this.keysAndValues);
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        // Since get never returns a stored null, the default comes back exactly when the key is
        // absent or null.
        Object obj3 = get(obj);
        if (obj3 != null) {
            return obj3;
        }
        return obj2;
    }
}
