/*
 * A generated message whose single default instance is created and registered with
 * GeneratedMessage when the class initializes. dynamicMethod answers framework requests by number,
 * and requests without a case return null.
 */
package unnamed;

public final class ProtoMessage21 extends GeneratedMessage {
    private static final ProtoMessage21 DEFAULT_INSTANCE;

    static {
        ProtoMessage21 generatedMessage = new ProtoMessage21();
        DEFAULT_INSTANCE = generatedMessage;
        registerDefaultInstance(ProtoMessage21.class, generatedMessage);
    }

    private int flags_;
    private int retryCount_;
    private int maxRetries_;

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage generatedMessage) {
        // After subtracting 1, index 2 returns the message info, 3 a new message, 4 a builder over
        // the default, and 5 the default itself. For example, i = 6 gives 5 and returns
        // DEFAULT_INSTANCE.
        int methodIndex = i - 1;
        if (methodIndex == 2) {
            return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", FieldVerifier.INSTANCE, "", FieldVerifier.INSTANCE});
        }
        if (methodIndex == 3) {
            return new ProtoMessage21();
        }
        if (methodIndex != 4) {
            if (methodIndex != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return new MessageBuilder7(DEFAULT_INSTANCE);
    }
}
