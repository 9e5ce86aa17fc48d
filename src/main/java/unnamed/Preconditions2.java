/*
 * Throws IllegalArgumentException with the given message, so the method never returns normally.
 */
package unnamed;

public final class Preconditions2 {
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
