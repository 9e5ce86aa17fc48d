/*
 * Key-value pair of two strings passed unchanged to BaseKeyValue.
 */
package unnamed;

public final class PairedStrings extends BaseKeyValue {
   public PairedStrings(String first, String second) {
      super(first, second);
   }
}
