/*
 * Throws IllegalArgumentException on every call, naming the given length.
 */
package unnamed;

public final class Utf8Checks {
    public static void checkUtf8Length(long length) {
        throw new IllegalArgumentException("UTF-8 length does not fit in int: " + length);
    }
}
