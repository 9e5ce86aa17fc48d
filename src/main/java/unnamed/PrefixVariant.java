/*
 * Four named prefix variants are created as constants in the static block, and toString returns
 * the name given at construction.
 */
package unnamed;

public final class PrefixVariant {
   public static final PrefixVariant TINK;
   public static final PrefixVariant CRUNCHY;
   public static final PrefixVariant LEGACY;
   public static final PrefixVariant NO_PREFIX;
   public final String name;

   static {
      TINK = new PrefixVariant("TINK");
      CRUNCHY = new PrefixVariant("CRUNCHY");
      LEGACY = new PrefixVariant("LEGACY");
      NO_PREFIX = new PrefixVariant("NO_PREFIX");
   }

   /**
    * The constructor is public, so further instances can exist, and since equals is not overridden
    * they compare by reference, not by name.
    */
   public PrefixVariant(String name) {
      this.name = name;
   }

   @Override
   public final String toString() {
      return this.name;
   }
}
