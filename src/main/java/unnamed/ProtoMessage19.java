/*
 * Protobuf-lite message with one boolean field and presence bits. Its static block registers the
 * shared default instance with the runtime.
 */
package unnamed;

public final class ProtoMessage19 extends GeneratedMessageLite {
    private static final ProtoMessage19 DEFAULT_INSTANCE = new ProtoMessage19();
    private int bitField0_;
    private boolean youtubegreencolor_;

    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage19.class, DEFAULT_INSTANCE);
    }

    @Override // unnamed.GeneratedMessageLite
    public final Object f(int i) {
        // Dispatches on the code minus one. Code 1 returns marker byte 1, 3 the message info, 4 a
        // new instance, 5 a builder and 6 the default instance; 2 and any other code throw.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objects = {"", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoMessage19();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
