/*
 * Insertion-ordered map that can be frozen: each mutator checks the mutable flag first and rejects
 * the change once the flag is false. put and putAll require non-null keys and values. equals
 * compares byte[] values by content rather than identity, and hashCode hashes byte[] keys and
 * values by content, so maps holding equal byte arrays compare and hash alike. EMPTY is a shared
 * frozen instance.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class FrozenLinkedHashMap extends LinkedHashMap {
    public static final FrozenLinkedHashMap EMPTY;
    /**
     * The no-arg constructor sets this to true; the copy constructor leaves it at the default
     * false.
     */
    public boolean mutable;

    static {
        FrozenLinkedHashMap emptyMap = new FrozenLinkedHashMap();
        emptyMap.mutable = false;
        EMPTY = emptyMap;
    }

    public FrozenLinkedHashMap() {
        this.mutable = true;
    }

    public final void checkMutable() {
        if (!this.mutable) {
            NonInstantiable.throwUnsupported();
        }
    }

    @Override
    public final void clear() {
        this.checkMutable();
        super.clear();
    }

    @Override
    public final Set entrySet() {
        // An empty map returns the shared immutable empty set instead of a live view.
        return this.isEmpty() ? Collections.EMPTY_SET : super.entrySet();
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Map)) {
            return false;
        }
        Map otherMap = (Map) other;
        if (this == otherMap) {
            return true;
        }
        if (this.size() != otherMap.size()) {
            return false;
        }
        Iterator entries = this.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            if (!otherMap.containsKey(entry.getKey())) {
                return false;
            }

            Object value = entry.getValue();
            Object otherValue = otherMap.get(entry.getKey());
            // byte arrays are compared by content
            boolean equal = value instanceof byte[] && otherValue instanceof byte[]
                    ? Arrays.equals((byte[]) value, (byte[]) otherValue)
                    : value.equals(otherValue);
            if (!equal) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = 0;
        for (Object item : this.entrySet()) {
            Map.Entry element = (Map.Entry) item;

            // byte arrays are hashed by content, never yielding 0
            Object key = element.getKey();
            int keyHash;
            if (key instanceof byte[]) {
                byte[] bytes = (byte[]) key;
                keyHash = bytes.length;
                for (int i = 0; i < bytes.length; i++) {
                    // Example: key {1, 2} starts at its length 2, then 2*31+1 = 63, then 63*31+2 =
                    // 1955.
                    keyHash = keyHash * 31 + bytes[i];
                }
                if (keyHash == 0) {
                    keyHash = 1;
                }
            } else {
                keyHash = key.hashCode();
            }

            Object value = element.getValue();
            int valueHash = 1;
            if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                int hash = bytes.length;
                for (int i = 0; i < bytes.length; i++) {
                    hash = hash * 31 + bytes[i];
                }
                if (hash != 0) {
                    valueHash = hash;
                }
            } else {
                valueHash = value.hashCode();
            }

            // Each entry adds key XOR value to the sum, so the result does not depend on insertion
            // order.
            result += keyHash ^ valueHash;
        }

        return result;
    }

    @Override
    public final Object put(Object key, Object value) {
        this.checkMutable();
        Objects.requireNonNull(key);
        Objects.requireNonNull(value);
        return super.put(key, value);
    }

    @Override
    public final void putAll(Map from) {
        this.checkMutable();
        // Every entry is checked before any is inserted, so a null anywhere leaves this map
        // unchanged.
        for (Object key : from.keySet()) {
            Objects.requireNonNull(key);
            Objects.requireNonNull(from.get(key));
        }
        super.putAll(from);
    }

    @Override
    public final Object remove(Object key) {
        this.checkMutable();
        return super.remove(key);
    }

    /**
     * mutable stays at its default false here, so a copied map is frozen from the start.
     */
    public FrozenLinkedHashMap(Map map) {
        super(map);
    }
}
