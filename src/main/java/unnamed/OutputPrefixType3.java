/*
 * Three named prefix kinds shared as constants. toString returns the stored name, so
 * CRUNCHY.toString() gives "CRUNCHY".
 */
package unnamed;

public final class OutputPrefixType3 {
    public static final OutputPrefixType3 CRUNCHY = new OutputPrefixType3("CRUNCHY");
    public static final OutputPrefixType3 NO_PREFIX = new OutputPrefixType3("NO_PREFIX");
    public final String prefix;
    public static final OutputPrefixType3 TINK = new OutputPrefixType3("TINK");

    public OutputPrefixType3(String str) {
        this.prefix = str;
    }

    @Override
    public final String toString() {
        return this.prefix;
    }
}
