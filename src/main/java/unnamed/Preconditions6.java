/*
 * Always throws IllegalArgumentException whose text is message followed by obj; for example "bad
 * value: " and 5 give "bad value: 5".
 */
package unnamed;

public final class Preconditions6 {
    public static void throwIllegalArgument(Object obj, String message) {
        StringBuilder appendLongMsg = new StringBuilder(message);
        appendLongMsg.append(obj);
        throw new IllegalArgumentException(appendLongMsg.toString());
    }
}
