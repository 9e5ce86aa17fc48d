/*
 * Always throws IllegalStateException whose message is the text followed by the four arguments in
 * order.
 */
package unnamed;

public final class IllegalStateHelper {
    public static void throwIllegalStateWithArgs(String message, Object first, Object second, Object third, Object fourth) {
        throw new IllegalStateException(new StringBuilder(message).append(first).append(second).append(third).append(fourth).toString());
    }
}
