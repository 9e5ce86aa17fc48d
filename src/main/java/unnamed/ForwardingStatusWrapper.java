/*
 * Concrete ForwardingBase that adds nothing; it only passes the previous source to the base.
 */
package unnamed;

public final class ForwardingStatusWrapper extends ForwardingBase {
    public ForwardingStatusWrapper(ForwardingSource prev) {
        super(prev);
    }
}
