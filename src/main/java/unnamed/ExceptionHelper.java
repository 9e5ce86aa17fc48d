package unnamed;

public final class ExceptionHelper
{
    /**
     * Throws an {@link IndexOutOfBoundsException} whose message joins the given parts in order.
     */
    public static void throwIndexOutOfBounds(int capacity, Object prefix, int first, Object separator, int second) {
        // The capacity only presizes the builder. The message is prefix, first, separator and
        // second joined with nothing in between.
        throw new IndexOutOfBoundsException(new StringBuilder(capacity).append(prefix).append(first)
                .append(separator).append(second).toString());
    }
}
