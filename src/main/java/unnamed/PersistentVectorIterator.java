/*
 * Iterates the elements of a DescriptorTable that a packed int selects. Indexes below the key
 * table's size read the key table; higher indexes read the value table, shifted down by that size.
 * Each element is cast to the type's value class.
 */
package unnamed;

import java.util.Iterator;

public final class PersistentVectorIterator implements Iterator {
   public final DescriptorTable root;
   public int remaining;
   public final ConfigEntry type;
   public int index;

   public PersistentVectorIterator(DescriptorTable root, ConfigEntry type, int bits) {
      this.root = root;
      this.type = type;
      // Low five bits hold the first index, the rest is the remaining bit mask.
      this.index = bits & 0x1F;
      // Example: bits = 3 | 1 << 10 gives index 3 and remaining 4, so next returns element 3,
      // steps by 3 to element 6, then ends. In general, bit p of bits above the low five marks
      // element p - 4. index always starts within 0..31, so at least one element is returned.
      this.remaining = bits >>> this.index + 5;
   }

   public final boolean hasNext() {
      return this.index >= 0;
   }

   public final Object next() {
      int current = this.index;
      DescriptorTable table = this.root;
      KeyArray keys = table.keyTable;
      int keyCount = keys.size();
      Object raw;
      if(current >= keyCount) {
         raw = table.valueTable.get(current - keyCount);
      } else {
         raw = keys.get(current);
      }

      Object value = this.type.valueClass.cast(raw);
      int mask = this.remaining;
      if(mask != 0) {
         int step = Integer.numberOfTrailingZeros(mask) + 1;
         this.remaining >>>= step;
         this.index += step;
         return value;
      } else {
         this.index = -1;
         return value;
      }
   }

   public final void remove() {
      throw new UnsupportedOperationException();
   }
}
