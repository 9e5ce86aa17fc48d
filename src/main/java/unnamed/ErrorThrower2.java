/*
 * Builds a message from prefix, then value, then message, and always throws it as a
 * NumberFormatException. For example, prefix "Bad: ", value 5 and message "x" give "Bad: 5x".
 */
package unnamed;

public final class ErrorThrower2 {

    public static void throwFormatError(
            Object value,
            Object message,
            String prefix) {

        String errorMessage =
                new StringBuilder(prefix)
                        .append(value)
                        .append(message)
                        .toString();

        throw new NumberFormatException(errorMessage);
    }
}
