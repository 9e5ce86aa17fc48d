/*
 * Holds two strings by passing them straight to the key-value base class, adding no behaviour.
 */
package unnamed;

public final class StringPairHolder extends BaseKeyValue {
    public StringPairHolder(String str, String str2) {
        super(str, str2);
    }
}
