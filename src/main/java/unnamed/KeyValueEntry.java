/*
 * Concrete key-value pair that passes both strings unchanged to BaseKeyValue.
 */
package unnamed;

public final class KeyValueEntry extends BaseKeyValue {
    public KeyValueEntry(String key, String value) {
        super(key, value);
    }
}
