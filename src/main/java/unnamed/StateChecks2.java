/*
 * Always throws IllegalStateException whose message is the text followed by the object.
 */
package unnamed;

public final class StateChecks2 {
    public static void throwIllegalState(Object obj, String msg) {
        throw new IllegalStateException(new StringBuilder(msg).append(obj).toString());
    }
}
