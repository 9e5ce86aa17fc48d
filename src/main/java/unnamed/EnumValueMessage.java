package unnamed;

/**
 * Message class with two int fields and a presence bit field. The static block creates and
 * registers one default instance, and dynamicMethod answers requests for message info, new
 * instances, builders and that default.
 */
public final class EnumValueMessage extends GeneratedMessage {
    private static final EnumValueMessage DEFAULT_INSTANCE;
    private int $bitField0_;
    private int count_;
    private int limit_;

    static {
        EnumValueMessage instance = new EnumValueMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage.registerDefaultInstance(EnumValueMessage.class, instance);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessage arg) {
        // The selector is shifted down by one. Selector 3 yields message info, 4 a new instance, 5
        // a builder and 6 the default; anything else yields null.
        switch (methodToInvoke - 1) {
            case 2:
                Object[] objects = {"", "", EnumValueVerifier.INSTANCE, ""};
                EnumValueMessage defaultInstance = DEFAULT_INSTANCE;
                return new ProtoMessageInfo(defaultInstance, "", objects);
            case 3:
                return new EnumValueMessage();
            case 4:
                return new EnumValueMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
