/*
 * Static helper that always throws a bare IndexOutOfBoundsException with no message.
 */
package unnamed;

public final class IndexThrower {
    public static void throwIndexOutOfBounds() {
        throw new IndexOutOfBoundsException();
    }
}
