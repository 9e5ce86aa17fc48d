/*
 * Always throws an IllegalArgumentException whose message is the prefix, then first, then second,
 * in string form.
 */
package unnamed;

public final class ArgumentErrors2 {

    public static void throwIllegalArgument(Object first, Object second, String prefix) {
        StringBuilder sb = new StringBuilder(prefix + first);
        sb.append(second);
        String message = sb.toString();
        throw new IllegalArgumentException(message);
    }
}
