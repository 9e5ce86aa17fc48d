/*
 * Base policy that answers true by default except for a few modes, with five shared policy
 * instances created once at class load.
 */
package unnamed;

public abstract class DisplayPolicy {
   public static final PlaceholderSubclass PRIMARY_POLICY = new PlaceholderSubclass();
   public static final ConstantPolicy SECONDARY_POLICY = new ConstantPolicy();
   public static final StrictPolicy TERTIARY_POLICY = new StrictPolicy();
   public static final LenientPolicy QUATERNARY_POLICY = new LenientPolicy();
   public static final NoOpPolicy FALLBACK_POLICY = new NoOpPolicy();

   public boolean isEnabled() {
      return true;
   }

   public boolean isActive() {
      return true;
   }

   /**
    * Only mode 2 counts as the special mode.
    */
   public boolean isSpecialMode(int mode) {
      return mode == 2;
   }

   /**
    * Returns false only for mode 4 or 5 and true for every other mode; value and flag play no part
    * in this default answer.
    */
   public boolean isAllowed(int mode, int value, boolean flag) {
      if (mode == 4) return false;
      if (mode != 5) return true;
      return false;
   }
}
