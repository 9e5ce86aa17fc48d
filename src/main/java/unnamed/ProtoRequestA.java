/*
 * Request type that hands its ProtoMessage straight to RequestBase.
 */
package unnamed;

public final class ProtoRequestA extends RequestBase {

    public ProtoRequestA(ProtoMessage message) {
        super(message);
    }
}
