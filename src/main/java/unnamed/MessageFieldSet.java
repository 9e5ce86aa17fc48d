/*
 * Field set for generated messages, backed by a SmallFieldMap, that can be frozen once.
 * makeImmutable first freezes each stored message value through its schema. It then swaps the
 * map's regular and extension maps for unmodifiable versions and sets both immutable flags, so
 * later calls return at once. The shared EMPTY instance is built already frozen. equals and
 * hashCode defer to the backing map.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class MessageFieldSet {
    /**
     * Shared empty instance. The int constructor freezes it at creation, so its maps are
     * unmodifiable from the start.
     */
    public static final MessageFieldSet EMPTY = new MessageFieldSet(0);
    public boolean isImmutable;
    public final SmallFieldMap fields;

    public MessageFieldSet() {
        this.fields = new SmallFieldMap();
    }

    /**
     * Builds an empty set and freezes it straight away. The second makeImmutable call returns at
     * once because the isImmutable flag is already set.
     */
    public MessageFieldSet(int i) {
        SmallFieldMap fieldMap = new SmallFieldMap();
        this.fields = fieldMap;
        makeImmutable();
        makeImmutable();
    }

    @Override
    public final MessageFieldSet clone() {
        MessageFieldSet clone = new MessageFieldSet();
        SmallFieldMap fields = this.fields;
        // Only an empty set is cloned; any stored field ends in a failure path.
        if (fields.size > 0) {
            LazyField key = (LazyField) fields.entryAt(0).key;
            throw null;
        }
        Iterator iterator = fields.sortedEntries().iterator();
        if (!iterator.hasNext()) {
            return clone;
        }
        Map.Entry entry = (Map.Entry) iterator.next();
        if (entry.getKey() == null) {
            entry.getValue();
            throw null;
        }
        FieldSetErrors.fail();
        return null;
    }

    public final void makeImmutable() {
        // This flag makes freezing idempotent, so repeat calls do no work.
        if (this.isImmutable) {
            return;
        }
        SmallFieldMap fields = this.fields;
        int size = fields.size;
        // Message values are frozen through their schema before the map itself is locked, so
        // nested messages are fixed along with the set.
        for (int i = 0; i < size; ++i) {
            Object value = fields.entryAt(i).value;
            if (value instanceof com.google.android.gms.internal.mlkit_vision_mediapipe.i0) {
                com.google.android.gms.internal.mlkit_vision_mediapipe.i0 message = (com.google.android.gms.internal.mlkit_vision_mediapipe.i0) value;
                message.getClass();
                SchemaRegistry.instance.schemaFor(message.getClass()).makeImmutable(message);
                message.d();
            }
        }
        if (!fields.immutable) {
            if (fields.size > 0) {
                LazyField key = (LazyField) fields.entryAt(0).key;
                throw null;
            }
            Iterator iterator = fields.sortedEntries().iterator();
            if (iterator.hasNext()) {
                ((Map.Entry) iterator.next()).getKey().getClass();
                FieldSetErrors.fail();
                return;
            }
        }
        if (!fields.immutable) {
            // Empty maps are replaced by the shared empty map and the others are wrapped as
            // unmodifiable. The fields.immutable check keeps them from being wrapped twice.
            fields.regularMap = fields.regularMap.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(fields.regularMap);
            fields.extensionMap = fields.extensionMap.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(fields.extensionMap);
            fields.immutable = true;
        }
        this.isImmutable = true;
    }

    /**
     * An empty set returns the shared empty iterator without building an entry-set view.
     */
    public final Iterator iterator() {
        SmallFieldMap fields = this.fields;
        if (fields.isEmpty()) {
            return Collections.emptyIterator();
        }
        return ((EntrySetView) fields.entrySet()).iterator();
    }

    public final void validateKeys() {
        SmallFieldMap fields = this.fields;
        if (fields.size <= 0) {
            Iterator iterator = fields.sortedEntries().iterator();
            if (!iterator.hasNext()) {
                return;
            }
            ((Map.Entry) iterator.next()).getKey().getClass();
            FieldSetErrors.fail();
            return;
        }
        fields.entryAt(0).getKey().getClass();
        FieldSetErrors.fail();
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof MessageFieldSet)) {
            return false;
        } else {
            // Equality and hashing use only the backing map, so the isImmutable flag has no effect
            // on them.
            return this.fields.equals(((MessageFieldSet) object).fields);
        }
    }

    @Override
    public final int hashCode() {
        return this.fields.hashCode();
    }
}
