/*
 * Always throws an IllegalStateException whose message is the prefix followed by both values.
 */
package unnamed;

public final class IllegalStateThrower2 {
    public static void throwIllegalState(final Object value1, final Object value2, final String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value1).append(value2).toString());
    }
}
