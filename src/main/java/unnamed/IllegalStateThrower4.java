/*
 * Joins three values into one message and throws an IllegalStateException with the given cause; it
 * never returns.
 */
package unnamed;

public final class IllegalStateThrower4 {
    public static void throwIllegalState(Object first, Object second, Object third, Throwable cause) {
        String message = "" + first + second + third;
        throw new IllegalStateException(message, cause);
    }
}
