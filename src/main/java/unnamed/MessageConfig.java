/*
 * Protobuf-lite style message with four numeric fields. A shared default instance is registered
 * with ProtoMessage when the class loads. dynamicMethod picks its result from a numeric code:
 * schema info, a new message, a builder or the default instance.
 */
package unnamed;

public final class MessageConfig extends ProtoMessage {
    private static final MessageConfig DEFAULT_INSTANCE;
    private int flags_;
    private int version_;
    private int payloadSize_;
    private long timestamp_;

    static {
        DEFAULT_INSTANCE = new MessageConfig();
        ProtoMessage.registerDefault(MessageConfig.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, ProtoMessage other) {
        // Codes are shifted down by one. An i of 3 gives the schema info, 4 a new empty message, 5
        // a builder on the default and 6 the default itself. Any other code yields null.
        int i2 = i - 1;
        if (i2 == 2) {
            Object[] objArr = new Object[5];
            objArr[0] = "";
            objArr[1] = "";
            objArr[2] = SingletonHolder8.INSTANCE;
            objArr[3] = "";
            objArr[4] = "";
            MessageConfig messageConfig = DEFAULT_INSTANCE;
            return new ProtoMessageInfo(messageConfig, "", objArr);
        } else if (i2 != 3) {
            if (i2 != 4) {
                return i2 != 5 ? null : DEFAULT_INSTANCE;
            } else {
                return new MessageConfigBuilder(DEFAULT_INSTANCE);
            }
        } else {
            return new MessageConfig();
        }
    }
}
