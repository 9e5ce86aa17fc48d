package unnamed;

public final class PreferenceKeyBuilder {
    private PreferenceKeyBuilder() {
    }

    /** prefix followed by value; a null value gives "null", as string concatenation does. */
    public static String concat(String prefix, String value) {
        return prefix + value;
    }
}
