/*
 * Always throws IllegalArgumentException whose message is the argument's toString.
 */
package unnamed;

public final class IllegalArgumentHelper {
    public static void throwIllegalArgument(Object obj) {
        throw new IllegalArgumentException(obj.toString());
    }
}
