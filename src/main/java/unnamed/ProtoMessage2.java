/*
 * Lite protobuf message whose single default instance is created and registered when the class
 * loads. dynamicMethod hands the runtime its schema info, new instances, builders or that default.
 */
package unnamed;

public final class ProtoMessage2 extends GeneratedMessageLite2 {
    private static final ProtoMessage2 DEFAULT_INSTANCE;
    // Fields are read reflectively through the message schema
    private int zzb;
    private boolean zzd;

    static {
        ProtoMessage2 instance = new ProtoMessage2();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite2.registerDefaultInstance(ProtoMessage2.class, instance);
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessageLite2 message) {
        // Shifted down by one: 3 gives schema info, 4 a new message, 5 a builder, 6 the default,
        // and any other value null.
        switch (i - 1) {
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new ProtoMessage2();
            case 4:
                return new ProtoMessage2Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
