/*
 * Helper that always throws an IllegalArgumentException whose message joins the three arguments'
 * string forms, with null written as "null".
 */
package unnamed;

public final class IllegalArgumentThrower {
    public static void throwIllegalArgument(Object first, Object second, Object third) {
        throw new IllegalArgumentException("" + first + second + third);
    }
}
