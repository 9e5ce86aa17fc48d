/*
 * Holds two strings by passing them unchanged to the BaseKeyValue constructor.
 */
package unnamed;

public final class NamePairHolder extends BaseKeyValue {
    public NamePairHolder(String str, String str2) {
        super(str, str2);
    }
}
