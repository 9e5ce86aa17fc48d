/*
 * Named prefix-type constants whose text form is their name. Since equals is not overridden,
 * instances compare by identity, so a new instance named "TINK" does not equal the TINK constant.
 */
package unnamed;

/**
 * Key's output prefix type.
 */
public final class OutputPrefixType4 {
  public static final OutputPrefixType4 TINK = new OutputPrefixType4("TINK");
  public static final OutputPrefixType4 CRUNCHY = new OutputPrefixType4("CRUNCHY");
  public static final OutputPrefixType4 NO_PREFIX = new OutputPrefixType4("NO_PREFIX");

  public final String name;

  public OutputPrefixType4(String name) {
    this.name = name;
  }

  @Override
  public final String toString() {
    return this.name;
  }
}
