/*
 * Second request type, also passing its ProtoMessage unchanged to RequestBase.
 */
package unnamed;

public final class ProtoRequestB extends RequestBase {

    public ProtoRequestB(ProtoMessage message) {
        super(message);
    }
}
