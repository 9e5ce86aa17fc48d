/*
 * Lite protobuf message whose single default instance is created and registered when the class
 * loads.
 */
package unnamed;

public final class ProtoLiteMessage extends GeneratedMessageLite {
    private static final ProtoLiteMessage DEFAULT_INSTANCE;

    static {
        ProtoLiteMessage protoLiteMessage = new ProtoLiteMessage();
        DEFAULT_INSTANCE = protoLiteMessage;
        GeneratedMessageLite.registerDefaultInstance(ProtoLiteMessage.class, protoLiteMessage);
    }

    @Override // unnamed.GeneratedMessageLite
    public final Object f(int i) {
        // The switch is on i - 1, so i = 1 gives byte 1, 3 message info, 4 a new message, 5 a
        // builder and 6 the shared default.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new ProtoLiteMessage();
            case 4:
                return new ProtoLiteMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
