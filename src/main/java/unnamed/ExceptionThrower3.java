/*
 * Always throws a RuntimeException whose message is the type text followed by the object.
 */
package unnamed;

public final class ExceptionThrower3 {
    public static void throwWithMessage(Object obj, String type) {
        String s = new StringBuilder(type).append(obj).toString();
        throw new RuntimeException(s);
    }
}
