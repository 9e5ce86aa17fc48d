/*
 * Turns a nullable Boolean into a small code: null gives 1, true gives 2, false gives 3.
 */
package unnamed;

public abstract class NullableBooleanCodes {
    public static int encodeNullableBoolean(Boolean bool) {
        return (bool == null) ? 1 : (bool ? 2 : 3);
    }
}
