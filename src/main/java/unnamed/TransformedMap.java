/*
 * Map view over a delegate in which value reads pass through transformer.transform(key, value).
 * Key checks, key set, size and clear go straight to the delegate, while entrySet and values
 * return view objects that wrap this map. The map does not override put.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class TransformedMap extends AbstractMap {
    public final Map delegate;
    public final EntryValueTransformer transformer;

    public TransformedMap(Map delegate, EntryValueTransformer transformer) {
        // A null delegate is rejected at construction with a NullPointerException.
        if (delegate == null) {
            throw null;
        }
        this.delegate = delegate;
        this.transformer = transformer;
    }

    @Override
    public final void clear() {
        this.delegate.clear();
    }

    @Override
    public final boolean containsKey(Object key) {
        return this.delegate.containsKey(key);
    }

    @Override
    public final Set entrySet() {
        return new TransformedEntrySet(this);
    }

    @Override
    public final Object get(Object key) {
        Object value = this.delegate.get(key);
        // The containsKey check separates a key mapped to null, which is still transformed, from
        // an absent key, which returns null without calling the transformer.
        if (value != null || this.delegate.containsKey(key)) {
            return this.transformer.transform(key, value);
        }
        return null;
    }

    @Override
    public final Set keySet() {
        // Returns the delegate's own key set, so changes made through it affect the delegate
        // directly.
        return this.delegate.keySet();
    }

    @Override
    public final Object remove(Object key) {
        // Returns the transformed removed value; an absent key returns null without calling the
        // transformer.
        return this.delegate.containsKey(key) ? this.transformer.transform(key, this.delegate.remove(key)) : null;
    }

    @Override
    public final int size() {
        return this.delegate.size();
    }

    @Override
    public final Collection values() {
        return new TransformedValues(this);
    }
}
