/*
 * Key-value entry whose key and value are both Strings, passed straight to BaseKeyValue.
 */
package unnamed;

public final class TwoStringsEntry extends BaseKeyValue {
    public TwoStringsEntry(String key, String value) {
        super(key, value);
    }
}
