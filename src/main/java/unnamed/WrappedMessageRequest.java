/*
 * RequestBase subclass that only forwards its wnn message to the superclass constructor.
 */
package unnamed;

public final class WrappedMessageRequest extends RequestBase {
    public WrappedMessageRequest(wnn message) {
        super(message);
    }
}
