package unnamed;

public final class BuilderFailures {

    /**
     * Always throws an IllegalArgumentException with the builder's text followed by value.
     */
    public static void failWithInt(int value, StringBuilder builder) {
        throw new IllegalArgumentException(builder.append(value).toString());
    }
}
