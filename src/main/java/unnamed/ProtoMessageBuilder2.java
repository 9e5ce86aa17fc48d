package unnamed;

public final class ProtoMessageBuilder2 extends RequestBase {
    /**
     * Passes the message to the superclass; adds no behaviour of its own.
     */
    public ProtoMessageBuilder2(GeneratedMessageLite messageLite) {
        super(messageLite);
    }
}
