/*
 * Immutable hash set that keeps its items twice. The elements array holds them in order and serves
 * copying, iteration and list views; an open-addressed hash table serves only membership tests.
 * The precomputed hash is returned as the hash code, and size counts the items used from elements.
 * EMPTY uses one zero-length array for both roles.
 */
package unnamed;

import java.util.Iterator;

public final class ImmutableArrayList extends CachingImmutableSet {
   public static final Object[] EMPTY_ARRAY = new Object[0];
   public static final ImmutableArrayList EMPTY = new ImmutableArrayList(0, 0, 0, EMPTY_ARRAY, EMPTY_ARRAY);
   public final transient Object[] elements;
   public final transient int hash;
   public final transient Object[] table;
   public final transient int mask;
   public final transient int size;

   /**
    * The arrays are stored as given. Mask must not exceed table.length - 1. The table needs at
    * least one null slot, or contains on a missing item keeps probing without end.
    */
   public ImmutableArrayList(int hash, int mask, int size, Object[] elements, Object[] table) {
      this.elements = elements;
      this.hash = hash;
      this.table = table;
      this.mask = mask;
      this.size = size;
   }

   @Override
   public final int copyElementsTo(Object[] target) {
      Object[] elements = this.elements;
      int size = this.size;
      // Copies only the first size slots, so target needs room for size items; returns the number
      // written.
      System.arraycopy(elements, 0, target, 0, size);
      return size;
   }

   @Override
   public final int getSize() {
      return this.size;
   }

   @Override
   public final boolean contains(Object target) {
      if (target != null) {
         Object[] table = this.table;
         // With an empty table nothing can match, so probing is skipped.
         if (table.length != 0) {
            // Spreads the hash: it multiplies by one constant, rotates left 15 bits, then
            // multiplies by a second constant, so nearby hash codes land in different slots.
            int index = Integer.rotateLeft((int)((long)target.hashCode() * -862048943L), 15);
            index = (int)((long)index * 461845907L);
      
            while(true) {
               // Masking wraps the probe back to the start; for example, mask 7 turns index 8 into
               // 0.
               index &= this.mask;
               Object candidate = table[index];
               // A null slot ends the probe chain, which means the item is absent.
               if (candidate == null) {
                  break;
               }
      
               if (candidate.equals(target)) {
                  return true;
               }
      
               // Linear probing moves to the next slot.
               ++index;
            }
         }
      }

      return false;
   }

   @Override
   public final int getHashOffset() {
      return 0;
   }

   @Override
   public final ReadOnlyIterator readOnlyIterator() {
      // Both iterators come from the list view of elements, so they walk in elements order, not
      // table order.
      return this.elementList().listIterator(0);
   }

   @Override
   public final Object[] getInternalArray() {
      // Returns the backing array itself, not a copy.
      return this.elements;
   }

   @Override
   public final int hashCode() {
      return this.hash;
   }

   @Override
   public final Iterator iterator() {
      return this.elementList().listIterator(0);
   }

   @Override
   public final ImmutableList4 createList() {
      Object[] elements = this.elements;
      int size = this.size;
      // Passes the backing array and the live size to ImmutableList4.wrap.
      return ImmutableList4.wrap(size, elements);
   }

   @Override
   public final int size() {
      return this.size;
   }
}
