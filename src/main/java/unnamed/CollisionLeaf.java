/*
 * Immutable hash trie leaf that holds parallel key and value arrays whose keys share one hash,
 * which is taken from the first key. Inserts never touch the existing arrays: they return a new
 * leaf, or pass to BranchNode.combine when the new key's hash differs. Keys are matched by
 * reference with ==, not equals, in both insert and lookup.
 */
package unnamed;

import java.util.Arrays;

public final class CollisionLeaf implements ChunkedSequence {
    public final Object[] keys;
    public final Object[] values;

    public CollisionLeaf(Object[] keys, Object[] values) {
        this.keys = keys;
        this.values = values;
    }

    @Override
    public final ChunkedSequence slice(Object key, MapValue value, int hash, int shift) {
        Object[] objArr = this.keys;
        int hashCode = objArr[0].hashCode();
        if (hashCode != hash) {
            // A key with a different hash cannot share this leaf, so it becomes its own LeafNode2,
            // and both nodes are combined at the current shift.
            return BranchNode.combine(new LeafNode2(key, value), hash, this, hashCode, shift);
        }
        int length = objArr.length;
        int index = 0;
        while (true) {
            if (index < length) {
                // Because this is a reference comparison, an equal but distinct key object is
                // treated as new and appended.
                if (objArr[index] == key) {
                    break;
                }
                index++;
            } else {
                index = -1;
                break;
            }
        }
        Object[] valuesArray = this.values;
        // For an existing key, both arrays are copied and the slot is overwritten, so the length
        // stays the same.
        if (index != -1) {
            Object[] newKeys = Arrays.copyOf(objArr, objArr.length);
            Object[] newValues = Arrays.copyOf(valuesArray, objArr.length);
            newKeys[index] = key;
            newValues[index] = value;
            return new CollisionLeaf(newKeys, newValues);
        }
        // For a new key, for example two entries grow to three, with the key and value placed at
        // index 2.
        Object[] grownKeys = Arrays.copyOf(objArr, objArr.length + 1);
        Object[] grownValues = Arrays.copyOf(valuesArray, objArr.length + 1);
        grownKeys[objArr.length] = key;
        grownValues[objArr.length] = value;
        return new CollisionLeaf(grownKeys, grownValues);
    }

    @Override
    public final Object getAt(int hash, int shift, Object key) {
        int index = 0;
        while (true) {
            Object[] objArr = this.keys;
            if (index >= objArr.length) {
                return null;
            }
            if (objArr[index] == key) {
                return this.values[index];
            }
            index++;
        }
    }

    @Override
    public final int size() {
        return this.values.length;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("CollisionLeaf(");
        int i = 0;
        while (true) {
            Object[] objArr = this.values;
            if (i >= objArr.length) {
                sb.append(")");
                return sb.toString();
            }
            sb.append("(key=");
            sb.append(this.keys[i]);
            sb.append(" value=");
            sb.append(objArr[i]);
            sb.append(") ");
            i++;
        }
    }
}
