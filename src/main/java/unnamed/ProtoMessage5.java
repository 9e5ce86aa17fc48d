/*
 * Protobuf-lite style message with an int bit field, an int count and a string that starts empty.
 * The static block creates one default instance and registers it with ProtoLiteMessage under this
 * class. dispatch answers the framework's numbered requests, mostly from that shared default.
 */
package unnamed;

public final class ProtoMessage5 extends ProtoLiteMessage {
    private static final ProtoMessage5 DEFAULT_INSTANCE;
    private int bitField;
    private int count;
    private String text = "";

    static {
        ProtoMessage5 protoMessage5 = new ProtoMessage5();
        DEFAULT_INSTANCE = protoMessage5;
        ProtoLiteMessage.registerDefault(ProtoMessage5.class, protoMessage5);
    }

    @Override
    public final Object dispatch(int what, ProtoLiteMessage o) {
        // Codes are shifted down by one. So what = 3 gives the schema info, 4 a new empty message,
        // 5 a builder on the default, and 6 the default itself. Every other value, such as 1, 2 or
        // 7, yields null.
        switch (what - 1) {
            case 2:
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ProtoMessage5();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

}
