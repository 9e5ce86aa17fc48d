package unnamed;

public final class ProtoMessageDefault extends GeneratedMessageLite {
    private static final ProtoMessageDefault DEFAULT_INSTANCE;

    static {
        ProtoMessageDefault messageDefault = new ProtoMessageDefault();
        DEFAULT_INSTANCE = messageDefault;
        GeneratedMessageLite.registerDefaultInstance(ProtoMessageDefault.class, messageDefault);
    }

    @Override
    public final Object f(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "\u0004\u0000", null);
            case 3:
                return new ProtoMessageDefault();
            case 4:
                return new ProtoMessageValue(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
