/*
 * Map entry that remembers a key and its slot index in the backing map. When the map has a
 * delegate Map, reads and writes go through it by key. Otherwise updateIndex re-checks the cached
 * index before each array access.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

public final class IndexedMapEntry extends AbstractMapEntry {

        public final ObfuscatedMap map;
        public final Object key;
        public int index;

        public IndexedMapEntry(ObfuscatedMap map, int index) {
            super(0);
            this.map = map;
            this.key = map.keyAt(index);
            this.index = index;
        }

        @Override
        public final Object getKey() {
            return key;
        }

        @Override
        public final Object getValue() {
            Map<Object, Object> delegate = map.delegateOrNull();
            if (delegate != null) {
                return delegate.get(key);
            }

            updateIndex();
            // If the key was removed after the entry was created, this returns null instead of
            // throwing.
            return (index == -1) ? null : map.valueAt(index);
        }

        @Override
        public final Object setValue(Object value) {
            Map<Object, Object> delegate = map.delegateOrNull();
            if (delegate != null) {
                return delegate.put(key, value);
            }

            updateIndex();
            // If the key is gone, setValue reinserts it through put and reports no previous value.
            if (index == -1) {
                map.put(key, value);
                return null;
            }

            Object oldValue = map.valueAt(index);
            Object[] values = map.values;
            Objects.requireNonNull(values);
            values[index] = value;
            return oldValue;
        }

        // re-resolves the cached index if the map has changed since it was taken
        public final void updateIndex() {
            // Example: if slot 3 now holds a different key, the equality check fails and indexOf
            // searches the map again, possibly returning -1.
            if (index == -1
                    || index >= map.size()
                    || !ObjectsHelper.equal(key, map.keyAt(index))) {
                index = map.indexOf(key);
            }
        }
    }
