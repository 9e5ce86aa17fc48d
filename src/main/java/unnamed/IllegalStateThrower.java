/*
 * Throws an IllegalStateException carrying the given message and cause.
 */
package unnamed;

public final class IllegalStateThrower {
    public static void throwIllegalState(String message, Throwable e) {
        throw new IllegalStateException(message, e);
    }
}
