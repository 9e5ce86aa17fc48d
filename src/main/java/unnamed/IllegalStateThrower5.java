/*
 * Always throws IllegalStateException, with the message followed by first and then second.
 */
package unnamed;

public final class IllegalStateThrower5 {
    public static void throwIllegalState(final Object first, final Object second, final String message) {
        throw new IllegalStateException(new StringBuilder(message).append(first).append(second).toString());
    }
}
