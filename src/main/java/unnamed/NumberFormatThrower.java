/*
 * Always throws NumberFormatException with message prefix + String.valueOf(cfg).
 */
package unnamed;

public final class NumberFormatThrower {

    public static void throwNumberFormat(Object cfg, String prefix) {
        String arg = new StringBuilder(prefix).append(cfg).toString();
        throw new NumberFormatException(arg);
    }
}
