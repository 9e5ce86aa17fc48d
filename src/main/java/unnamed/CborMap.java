/*
 * Represents a CBOR map value backed by a sorted frozen map whose keys and values are CborValues.
 * The constructor walks the entries in order and sets the nesting depth to one more than the
 * deepest key or value, rejecting any depth above 4. Ordering compares the major type first, then
 * the entry count, then keys and values pairwise in the map's order. Equality and hashing rest on
 * the underlying map, and toString produces an indented multi-line rendering.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CborMap extends CborValue {
    public final int depth;
    public final SortedFrozenMap map;

    public CborMap(SortedFrozenMap map) throws CborException {
        // getClass() acts as a null check: a null map throws NullPointerException before anything
        // is stored.
        map.getClass();
        this.map = map;
        int i = 0;
        Iterator it = map.entrySet().orderedIterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            int b = ((CborValue) entry.getKey()).depth();
            if (i < b) {
                i = b;
            }
            int b2 = ((CborValue) entry.getValue()).depth();
            if (i < b2) {
                i = b2;
            }
        }
        // An empty map gets depth 1. A map holding a value of depth 3 gets depth 4, the largest
        // depth that is accepted.
        int i2 = i + 1;
        this.depth = i2;
        // Depth 5 or more throws, which bounds how deeply maps can nest inside maps.
        if (i2 > 4) {
            throw new CborException("Exceeded cutoff limit for max depth of cbor value");
        }
    }

    @Override
    public final int majorType() {
        return CborValue.majorTypeOf((byte) -96);
    }

    @Override
    public final int depth() {
        return this.depth;
    }

    @Override
    public final int compareTo(Object obj) {
        CborValue other = (CborValue) obj;
        int i2 = other.majorType();
        int i3 = CborValue.majorTypeOf((byte) -96);
        // Values of different major types are ordered by the difference of their major types
        // alone.
        if (i3 != i2) {
            return i3 - other.majorType();
        }
        // The major types match here, so the other value is treated as a map and its entries are
        // compared.
        SortedFrozenMap otherMap = ((CborMap) other).map;
        SortedFrozenMap thisMap = this.map;
        // A smaller map sorts first whatever its contents are; a 1-entry map precedes any 2-entry
        // map.
        if (thisMap.delegate.size() != otherMap.delegate.size()) {
            return thisMap.delegate.size() - otherMap.delegate.size();
        }
        Iterator it = thisMap.entrySet().orderedIterator();
        Iterator it2 = otherMap.entrySet().orderedIterator();
        // The sizes are equal at this point, so both iterators run out together. For each entry
        // the key is compared, then the value, and the first nonzero result decides.
        while (true) {
            if (!it.hasNext() && !it2.hasNext()) {
                return 0;
            }
            Map.Entry entry = (Map.Entry) it.next();
            Map.Entry entry2 = (Map.Entry) it2.next();
            int compareTo = ((CborValue) entry.getKey()).compareTo((CborValue) entry2.getKey());
            if (compareTo != 0) {
                return compareTo;
            }
            int compareTo2 = ((CborValue) entry.getValue()).compareTo((CborValue) entry2.getValue());
            if (compareTo2 != 0) {
                return compareTo2;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        Class cls = obj.getClass();
        if (CborMap.class != cls) {
            return false;
        }
        return this.map.equals(((CborMap) obj).map);
    }

    @Override
    public final int hashCode() {
        // The hash mixes the map's major type with the map contents, matching equals, which
        // compares only the maps.
        return Arrays.hashCode(new Object[]{Integer.valueOf(CborValue.majorTypeOf((byte) -96)), this.map});
    }

    @Override
    public final String toString() {
        FrozenMap frozenMap = this.map;
        // An empty map renders as {} instead of the multi-line form.
        if (frozenMap.isEmpty()) {
            return "{}";
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator it = frozenMap.entrySet().orderedIterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // Each nested rendering has a newline followed by two spaces put in place of every
            // newline, so multi-line children are indented one level deeper.
            linkedHashMap.put(((CborValue) entry.getKey()).toString().replace("\n", "\n  "), ((CborValue) entry.getValue()).toString().replace("\n", "\n  "));
        }
        EntryFormatter formatter = new EntryFormatter();
        StringBuilder sb = new StringBuilder().append("{\n  ");
        Iterator it2 = linkedHashMap.entrySet().iterator();
        try {
            // An IOException raised while joining the entries is logged and makes toString return
            // null.
            EntryJoiner.appendTo(sb, it2, formatter);
        } catch (IOException e) {
            AppLog.log(e);
            return null;
        }
        return sb.append("\n}").toString();
    }
}
