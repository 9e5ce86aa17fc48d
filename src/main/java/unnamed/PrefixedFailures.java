package unnamed;

public final class PrefixedFailures {

    /**
     * Always throws an IllegalArgumentException whose message is prefix followed by value.
     */
    public static void fail(String value, String prefix) {
        throw new IllegalArgumentException(prefix + value);
    }
}
