/*
 * Throws a NullPointerException carrying the given name; it never returns normally.
 */
package unnamed;

public final class NullPointerThrower {
    public static void throwNullPointer(String parameterName) {
        throw new NullPointerException(parameterName);
    }
}
