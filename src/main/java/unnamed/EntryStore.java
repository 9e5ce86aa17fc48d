/*
 * Store of entries keyed by a long, supporting insertion and removal of everything.
 */
package unnamed;

public interface EntryStore {
    void add(long key, StoreEntry element);

    void clear();
}
