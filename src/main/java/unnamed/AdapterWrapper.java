/*
 * Wraps a LiteMessage by passing it unchanged to the RequestBase constructor.
 */
package unnamed;

public final class AdapterWrapper extends RequestBase {

    public AdapterWrapper(LiteMessage message) {
        super(message);
    }
}
