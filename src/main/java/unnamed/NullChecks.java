/*
 * Static null-check helpers that delegate to NullPointerThrower; fail always throws, using its
 * message as the exception text.
 */
package unnamed;

public abstract class NullChecks {
    public static void requireNonNull(Object value, String parameterName) {
        if (value != null) {
            return;
        }
        NullPointerThrower.throwNullPointer(parameterName);
    }

    public static void fail(String message) {
        NullPointerThrower.throwNullPointer(message);
    }
}
