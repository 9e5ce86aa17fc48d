/*
 * Appends a size to a message the caller has started and throws IllegalArgumentException with the
 * result. It never returns normally.
 */
package unnamed;

public final class ArgumentErrors {
    public static void throwWithMessage(int size, StringBuilder stringBuilder) {
        stringBuilder.append(size);
        String s = stringBuilder.toString();
        throw new IllegalArgumentException(s);
    }
}
