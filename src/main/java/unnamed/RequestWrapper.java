/*
 * Final RequestBase subclass that only passes its ProtoMessage to the base constructor.
 */
package unnamed;

public final class RequestWrapper extends RequestBase {
    public RequestWrapper(ProtoMessage protoMessage) {
        super(protoMessage);
    }
}
