package unnamed;

public final class ProtoMessageBuilder extends RequestBase {
    /**
     * Passes the message to the superclass; adds no behaviour of its own.
     */
    public ProtoMessageBuilder(GeneratedMessageLite messageLite) {
        super(messageLite);
    }
}
