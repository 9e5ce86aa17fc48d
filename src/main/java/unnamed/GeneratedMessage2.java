/*
 * Protobuf-style message with a default instance registered at class load. dynamicMethod answers
 * numbered requests with the message info, a new empty message, a SourceWrapper or the default
 * instance.
 */
package unnamed;

public final class GeneratedMessage2 extends ProtoMessageBase {
    private static final GeneratedMessage2 DEFAULT_INSTANCE = new GeneratedMessage2();
    private int bitField0;
    private int field1;
    private int field2;

    static {
        ProtoMessageBase.registerDefaultInstance(GeneratedMessage2.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, ProtoMessageBase message) {
        // Requests are shifted down by one, so i = 4 reaches case 3 and returns a fresh message. i
        // = 2 and any unmatched value return null.
        switch (i - 1) {
            case 1:
                return null;
            case 2:
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new GeneratedMessage2();
            case 4:
                return new SourceWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
