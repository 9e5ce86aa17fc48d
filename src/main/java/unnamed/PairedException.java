/*
 * Subtype of BaseKeyValue that passes its key and value strings straight to the superclass.
 */
package unnamed;

public final class PairedException extends BaseKeyValue {
    public PairedException(String key, String value) {
        super(key, value);
    }
}
