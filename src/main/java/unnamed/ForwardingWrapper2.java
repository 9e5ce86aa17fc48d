/*
 * Request type that only passes its forwarding request up to RequestBase.
 */
package unnamed;

public final class ForwardingWrapper2 extends RequestBase {

    public ForwardingWrapper2(ForwardingRequest2 r) {
        super(r);
    }
}
