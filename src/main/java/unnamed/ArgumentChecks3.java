/*
 * Builds an IllegalArgumentException whose message is the given text followed by the invalid
 * value, then throws it.
 */
package unnamed;

public final class ArgumentChecks3 {
    public static void throwIllegalArgument(Object invalidValue, String message) {
        StringBuilder builder = new StringBuilder(message);
        builder.append(invalidValue);
        throw new IllegalArgumentException(builder.toString());
    }
}
