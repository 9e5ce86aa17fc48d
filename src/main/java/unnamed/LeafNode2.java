/*
 * Trie node holding exactly one key and its Bounds3 value. slice inserts a key and returns the
 * node that replaces this one, and getAt looks a key up. Keys match by identity (==), not by
 * equals.
 */
package unnamed;

public final class LeafNode2 implements ChunkedSequence {

    public final Object key;
    public final Bounds3 value;

    public LeafNode2(Object key, Bounds3 value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final ChunkedSequence slice(Object key, Bounds3 bounds, int hash, int shift) {
        int existingHash = this.key.hashCode();
        // Different hashes: both leaves go under a new branch built by TrieNodes at the current
        // shift.
        if (existingHash != hash) {
            LeafNode2 newLeaf = new LeafNode2(key, bounds);
            return TrieNodes.branch(newLeaf, hash, this, existingHash, shift);
        }
        // Same hash: the same key object gets a fresh leaf with the new bounds; a different key
        // gets a CollisionLeaf holding both pairs, this one first.
        return this.key == key ? new LeafNode2(key, bounds) : new CollisionLeaf(new Object[]{this.key, key}, new Object[]{this.value, bounds});
    }

    @Override
    public final Object getAt(int hash, int shift, Object key) {
        // Only the identical key object finds the value; an equal but distinct key yields null.
        return this.key == key ? value : null;
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        return String.format("Leaf(key=%s value=%s)", this.key, this.value);
    }
}
