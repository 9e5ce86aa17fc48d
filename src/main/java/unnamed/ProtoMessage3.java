/*
 * Lite protobuf message holding two ints and a boolean; a single default instance is created and
 * passed to GeneratedMessageLite.k when the class loads.
 */
package unnamed;

public final class ProtoMessage3 extends GeneratedMessageLite {
    private static final ProtoMessage3 DEFAULT_INSTANCE = new ProtoMessage3();
    private int zzd;
    private int zze;
    private boolean zzf;

    static {
        GeneratedMessageLite.k(ProtoMessage3.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object f(int i) {
        // Dispatches on i - 1: 0 returns 1, 2 returns the message info, 3 a new message, 4 a
        // builder and 5 the default instance; any other value, including 1, throws
        // NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", MessageDescriptorHolder.INSTANCE, ""};
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoMessage3();
            case 4:
                return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
