/*
 * A LinkedHashMap that keeps insertion order and has a mutable flag. While the flag is false,
 * clear, put, putAll and remove call NonInstantiable.throwUnsupported. EMPTY_MAP is frozen this
 * way when the class loads. put and putAll reject null keys and values. equals compares byte[]
 * values by content, and the hash used with it hashes byte[] keys and values by content.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ImmutableLinkedMap extends LinkedHashMap {
    public static final ImmutableLinkedMap EMPTY_MAP;
    /**
     * Only the no-argument constructor sets this to true. Every mutating override checks it first.
     */
    public boolean mutable;

    static {
        ImmutableLinkedMap immutableLinkedMap = new ImmutableLinkedMap();
        EMPTY_MAP = immutableLinkedMap;
        immutableLinkedMap.mutable = false;
    }

    public ImmutableLinkedMap() {
        this.mutable = true;
    }

    /**
     * Gives the hash of one key or value. A byte[] is hashed by content through ByteArrays2.hash,
     * with its length passed as the first argument, and a result of 0 becomes 1. Other objects use
     * hashCode.
     */
    public static int entryHash(Object obj) {
        if (obj instanceof byte[]) {
            byte[] bArr = (byte[]) obj;
            int length = bArr.length;
            int hash = ByteArrays2.hash(length, 0, length, bArr);
            if (hash == 0) {
                return 1;
            }
            return hash;
        } else if (!(obj instanceof LiteMessage)) {
            return obj.hashCode();
        } else {
            NonInstantiable.throwUnsupported();
            return 0;
        }
    }

    public final void ensureMutable() {
        if (!this.mutable) {
            NonInstantiable.throwUnsupported();
        }
    }

    @Override // java.util.AbstractMap, java.util.Map, java.util.LinkedHashMap
    public final void clear() {
        ensureMutable();
        super.clear();
    }

    @Override // java.util.AbstractMap, java.util.Map, java.util.LinkedHashMap, java.util.HashMap
    public final Set entrySet() {
        // An empty map returns the shared immutable Collections.emptySet instead of its own entry
        // view.
        return isEmpty() ? Collections.emptySet() : super.entrySet();
    }

    @Override // java.util.AbstractMap, java.util.Map, java.util.LinkedHashMap
    public final boolean equals(Object obj) {
        Object value;
        if (obj instanceof Map) {
            Map map = (Map) obj;
            // Comparing the map with itself skips the entry loop and counts as equal.
            if (this != map) {
                if (size() != map.size()) {
                    return false;
                }
                for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
                    if (!map.containsKey(entry.getKey())) {
                        return false;
                    }
                    value = entry.getValue();
                    Object obj2 = map.get(entry.getKey());
                    // Arrays compare by content only when both sides are byte[]. Otherwise the
                    // check falls through to equals, which for arrays compares identity.
                    if (value instanceof byte[]) {
                        byte[] bArr = (byte[]) value;
                        if (obj2 instanceof byte[]) {
                            if (!Arrays.equals(bArr, (byte[]) obj2)) {
                                return false;
                            }
                            continue;
                        }
                    }
                    if (!value.equals(obj2)) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override // java.util.AbstractMap, java.util.Map, java.util.LinkedHashMap
    public final int hashCode() {
        Iterator it = entrySet().iterator();
        int i = 0;
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // Adds up value-hash XOR key-hash for each entry, so order does not matter. For
            // example, entries hashing to (3,5) and (6,1) give 6 + 7 = 13.
            i += entryHash(entry.getValue()) ^ entryHash(entry.getKey());
        }
        return i;
    }

    @Override // java.util.AbstractMap, java.util.Map, java.util.LinkedHashMap
    public final Object put(Object obj, Object obj2) {
        ensureMutable();
        // getClass throws NullPointerException for a null key or value before anything is stored.
        obj.getClass();
        obj2.getClass();
        return super.put(obj, obj2);
    }

    @Override // java.util.AbstractMap, java.util.Map, java.util.LinkedHashMap
    public final void putAll(Map map) {
        ensureMutable();
        // Every entry is checked before super.putAll, so a source map with a null key or value
        // adds nothing at all.
        for (Object obj : map.keySet()) {
            obj.getClass();
            map.get(obj).getClass();
        }
        super.putAll(map);
    }

    @Override // java.util.AbstractMap, java.util.Map, java.util.LinkedHashMap
    public final Object remove(Object obj) {
        ensureMutable();
        return super.remove(obj);
    }

    /**
     * mutable keeps its default value of false here, so a map made by copying is frozen from the
     * start.
     */
    public ImmutableLinkedMap(Map map) {
        super(map);
    }
}
