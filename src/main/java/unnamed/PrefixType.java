/*
 * Named prefix constants TINK, CRUNCHY and NO_PREFIX, each wrapping the string that toString
 * returns. The constructor is public, so more instances can be made.
 */
package unnamed;

public final class PrefixType {

  public final String name;

  public static final PrefixType TINK = new PrefixType("TINK");

  public static final PrefixType CRUNCHY = new PrefixType("CRUNCHY");

  public static final PrefixType NO_PREFIX = new PrefixType("NO_PREFIX");

  public PrefixType(String name) {
    this.name = name;
  }

  @Override
  public final String toString() {
    return name;
  }
}
