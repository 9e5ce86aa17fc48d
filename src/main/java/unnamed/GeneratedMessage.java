/*
 * Message type with a flags field and a payload field. The static block creates the single default
 * instance and registers it with GeneratedMessageLite before any instance method can run.
 */
package unnamed;

public final class GeneratedMessage extends GeneratedMessageLite {
    private static final GeneratedMessage DEFAULT_INSTANCE;
    private int flags_;
    private Payload payload_;

    static {
        GeneratedMessage generatedMessage = new GeneratedMessage();
        DEFAULT_INSTANCE = generatedMessage;
        GeneratedMessageLite.registerDefaultInstance(GeneratedMessage.class, generatedMessage);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // After subtracting one, 0 returns the byte 1, 2 returns message info, 3 a new instance, 4
        // a builder and 5 the default instance; i = 4 gives case 3. Other values throw
        // NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new GeneratedMessage();
            case 4:
                return new GeneratedMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
