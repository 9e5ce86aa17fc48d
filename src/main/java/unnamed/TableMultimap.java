/*
 * Read-only multimap backed by a ReadOnlyMapImpl table and an entry count supplied by the caller.
 * Every mutator throws UnsupportedOperationException. Key set and asMap views come from the table,
 * while entries, values and iteration are built over this object.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class TableMultimap extends AbstractMultimapBase implements Serializable {
   /**
    * size returns this count without counting anything, so the caller must pass the true number of
    * key-value pairs in the table.
    */
   public final transient int entryCount;
   public final transient ReadOnlyMapImpl table;
   private static final long serialVersionUID = 0L;

   public TableMultimap(ReadOnlyMapImpl map, int n) {
      super(0);
      this.table = map;
      this.entryCount = n;
   }

   @Override
public final Collection entries() {
      return (ImmutableCollectionBase2)super.entries();
   }

   @Override
public Map createAsMap() {
      // The asMap view is the table itself, reached through getTable, which subclasses may
      // override.
      return this.getTable();
   }

   @Override
public final boolean containsValue(Object object) {
      // Null short-circuits to false before super is consulted, so it is never reported as
      // contained.
      return object != null && super.containsValue(object);
   }

   @Override
public final void clear() {
      throw new UnsupportedOperationException();
   }

   @Override
public final Collection createEntries() {
      return new EntryCollection(this);
   }

   @Override
public final Collection createValues() {
      return new ValueCollection(this);
   }

   @Override
public final Iterator entryIterator() {
      return new MultimapIterator(this);
   }

   public ReadOnlyMap getTable() {
      return this.table;
   }

   @Override
   public final Set keySet() {
      return this.table.keySetView();
   }

   @Override
   public final boolean put(Object a, Object b) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean remove(Object a, Object b) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final int size() {
      return this.entryCount;
   }

   @Override
public final Collection values() {
      return (ImmutableCollectionBase2)super.values();
   }
}
