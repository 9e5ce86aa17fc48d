/*
 * Three named constants, each of which prints its name through toString; equality is by reference,
 * since equals is not overridden.
 */
package unnamed;

public final class OutputPrefixType {
   public static final OutputPrefixType TINK = new OutputPrefixType("TINK");
   public static final OutputPrefixType CRUNCHY = new OutputPrefixType("CRUNCHY");
   public static final OutputPrefixType NO_PREFIX = new OutputPrefixType("NO_PREFIX");
   public final String name;

   public OutputPrefixType(String name) {
      this.name = name;
   }

   @Override
   public String toString() {
      return this.name;
   }
}
