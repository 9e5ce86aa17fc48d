/*
 * Protobuf-lite message with header, body and trailer fields plus a bit field. Its single default
 * instance is created and registered when the class loads. f answers the runtime's numbered
 * requests with initialization state, message info, new instances, a MessageFactory bound to the
 * default instance, or the default instance itself.
 */
package unnamed;

public final class ProtoPayload extends GeneratedMessageLite {
    private static final ProtoPayload DEFAULT_INSTANCE;
    private ListHolder body;
    private int bitField0;
    private DefaultProtoMessage2 header;
    private MapHolder trailer;

    static {
        ProtoPayload protoPayload = new ProtoPayload();
        DEFAULT_INSTANCE = protoPayload;
        GeneratedMessageLite.registerDefaultInstance(ProtoPayload.class, protoPayload);
    }

    @Override
    public final Object f(int i) {
        // Subtracting 1 maps request codes 1, 3, 4, 5 and 6 to cases 0, 2, 3, 4 and 5; code 2 or
        // any other value reaches throw null, which throws NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new ProtoPayload();
            case 4:
                return new MessageFactory(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
