/*
 * Appends the index to a message the caller has started and throws IndexOutOfBoundsException with
 * it, so the method never returns normally.
 */
package unnamed;

public final class IndexExceptions {
    public static void throwIndexOutOfBounds(int index, StringBuilder stringBuilder) {
        stringBuilder.append(index);
        String message = stringBuilder.toString();
        throw new IndexOutOfBoundsException(message);
    }
}
