/*
 * Carries status, count, timestamp and payload fields, plus a helper that formats two ints around
 * a prefix and a separator.
 */
package unnamed;

public final class MessageBuilder4 {

    public int status;
    public int count;
    public long timestamp;
    public Object payload;

    public static String join(int first, int second, byte multiplier, String prefix, String separator) {

        // Presizes the builder only; join(3, 12, 2, "a", "-") returns "a12-3" whatever the
        // capacity.
        int requiredCapacity = ((multiplier + String.valueOf(second).length()) + String.valueOf(first).length());
        return new StringBuilder(requiredCapacity).append(prefix).append(second).append(separator).append(first).toString();
    }

}
