/*
 * Value type wrapping a single long: two profiles are equal exactly when their longs match, and
 * the hash comes from Long.hashCode.
 */
package unnamed;

public final class DynamicRangeProfile {
   public final long value;

   public DynamicRangeProfile(long value) {
      this.value = value;
   }

   /**
    * Being static, it formats a raw long without creating a wrapper; toString delegates here.
    */
   public static String toDisplayString(long value) {
      return StringUtils.concat(value, "DynamicRangeProfile(value=", ")");
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal;
      if (other instanceof DynamicRangeProfile && this.value == ((DynamicRangeProfile)other).value) {
         equal = true;
      } else {
         equal = false;
      }

      return equal;
   }

   @Override
   public final int hashCode() {
      return Long.hashCode(this.value);
   }

   @Override
   public final String toString() {
      return toDisplayString(this.value);
   }
}
