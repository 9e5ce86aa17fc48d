/*
 * A fixed set of named prefix-type constants; each instance holds only its name, which toString
 * returns.
 */
package unnamed;

/**
 * Named output prefix types.
 */
public final class OutputPrefixType2 {

    public final String name;

    public static final OutputPrefixType2 TINK = new OutputPrefixType2("TINK");

    public static final OutputPrefixType2 WITH_ID_REQUIREMENT =
            new OutputPrefixType2("WITH_ID_REQUIREMENT");
    public static final OutputPrefixType2 LEGACY = new OutputPrefixType2("LEGACY");
    public static final OutputPrefixType2 RAW = new OutputPrefixType2("RAW");
    public static final OutputPrefixType2 CRUNCHY = new OutputPrefixType2("CRUNCHY");

    public static final OutputPrefixType2 UNKNOWN_PREFIX =
            new OutputPrefixType2("UNKNOWN_PREFIX");

    /**
     * Because equals is not overridden, instances compare by identity: a new instance named "RAW"
     * does not equal RAW.
     */
    public OutputPrefixType2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
