/*
 * Throws an IllegalArgumentException whose message is the given text followed by the three values,
 * appended in order.
 */
package unnamed;

public final class IllegalArgs {

    public static void throwIllegalArgument(String message, Object first, Object second, Object third) {
        String detail = new StringBuilder(message).append(first).append(second).append(third).toString();
        throw new IllegalArgumentException(detail);
    }
}
