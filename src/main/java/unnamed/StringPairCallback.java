/*
 * Callback that receives two strings at once, in a fixed first and second order.
 */
package unnamed;

public interface StringPairCallback { void onStringPair(String first, String second); }
