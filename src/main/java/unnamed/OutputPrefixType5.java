/*
 * Four shared named constants. equals is not overridden, so instances match only by identity, and
 * toString returns the stored name.
 */
package unnamed;

public final class OutputPrefixType5 {
    public final String name;
    public static final OutputPrefixType5 TINK = new OutputPrefixType5("TINK");
    public static final OutputPrefixType5 CRUNCHY = new OutputPrefixType5("CRUNCHY");
    public static final OutputPrefixType5 LEGACY = new OutputPrefixType5("LEGACY");
    public static final OutputPrefixType5 NO_PREFIX = new OutputPrefixType5("NO_PREFIX");

    public OutputPrefixType5(String str) {
        this.name = str;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
