/*
 * Concrete ForwardingBase that adds nothing; it only passes the previous source to the base.
 */
package unnamed;

public final class ForwardingWrapper extends ForwardingBase {
    public ForwardingWrapper(ForwardingSource prev) {
        super(prev);
    }
}
