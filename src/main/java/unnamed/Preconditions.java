/*
 * Static argument checks that hand failures to Preconditions2 or NullPointerThrower, so failures
 * stay uniform across callers.
 */
package unnamed;

public abstract class Preconditions {
    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            // Reached only when the condition is false; the message goes to Preconditions2.fail.
            Preconditions2.fail(message);
        }
    }

    public static void checkNotNull(Object obj) {
        // Uses a fixed default message when the caller gives none.
        checkNotNullWithMessage(obj, "Argument must not be null");
    }

    public static void checkNotNullWithMessage(Object obj, String message) {
        if (obj == null) {
            NullPointerThrower.throwNullPointer(message);
        }
    }

    public static void fail(String message) {
        Preconditions2.fail(message);
    }
}
