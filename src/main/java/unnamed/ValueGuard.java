/*
 * Calls source with input only when Strings.isEmpty is false; otherwise returns null.
 */
package unnamed;

public abstract class ValueGuard {
    public static Object applyIfNotEmpty(String input, TextSource source) {
        if (Strings.isEmpty(input)) {
            return null;
        }

        return source.invoke(input);
    }
}
