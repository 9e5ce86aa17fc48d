/*
 * Throws an IllegalArgumentException whose message is the given text with the value appended, so
 * "bad: " and 2.5 give the message "bad: 2.5".
 */
package unnamed;

public final class ArgumentChecks2 {

    public static void throwIllegalArgument(final String message, final double value) {
        StringBuilder messageBuilder = new StringBuilder(message);
        messageBuilder.append(value);
        IllegalArgumentException e = new IllegalArgumentException(messageBuilder.toString());
        throw e;
    }
}
