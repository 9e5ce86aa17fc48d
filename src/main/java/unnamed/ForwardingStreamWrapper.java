/*
 * Subclass of fnn that adds nothing and just passes the wnn source up.
 */
package unnamed;

public final class ForwardingStreamWrapper extends fnn {
    public ForwardingStreamWrapper(wnn source) {
        super(source);
    }
}
