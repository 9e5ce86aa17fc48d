/*
 * BaseKeyValue subtype that passes its key and value straight to the parent constructor.
 */
package unnamed;

public final class KeyValueFailure
extends BaseKeyValue {
    public KeyValueFailure(String key, String value) {
        super(key, value);
    }
}
