/*
 * Pairs a flag for defaults with a LanguageTagList of elements, and builds a shared EMPTY instance
 * that has no defaults and no elements.
 */
package unnamed;

import java.util.Arrays;

public final class AccessFlagSet {
   public static final AccessFlagSet EMPTY;
   public final boolean hasDefaults;
   public final LanguageTagList elements;

   static {
      // EMPTY wraps a count of 0 over a four-slot backing array, so its list holds no elements.
      EMPTY = new AccessFlagSet(false, ImmutableList5.fromArray(0, new Object[4]));
      Object[] flags = new Object[4];
      AccessFlag flag = new AccessFlag();
      int length = flags.length;
      // A new four-slot array always has room for one element, so the copy to a larger capacity is
      // not reached here.
      if (length < 1) {
         flags = Arrays.copyOf(flags, CapacityMath.expandedCapacity(length, 1));
      }

      flags[0] = flag;
      ImmutableList5.fromArray(1, flags);
      ImmutableList5.fromArray(0, new Object[4]);
   }

   public AccessFlagSet(boolean hasDefaults, LanguageTagList elements) {
      this.hasDefaults = hasDefaults;
      this.elements = elements;
   }
}
