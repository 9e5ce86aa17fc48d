/*
 * A protobuf-lite style message with a bit field, a count, a kind and a timestamp. One default
 * instance is built and registered when the class loads. dynamicMethod dispatches on an operation
 * number and returns the message info, a new instance, a ResponseWrapper around the default, or
 * the default itself.
 */
package unnamed;

public final class DetectionEventProto extends GeneratedMessage {
    private static final DetectionEventProto DEFAULT_INSTANCE;
    private int bitField0_;
    private int count_;
    private int kind_;
    private long timestampMs_;

    static {
        DetectionEventProto detectionEventProto = new DetectionEventProto();
        DEFAULT_INSTANCE = detectionEventProto;
        GeneratedMessage.registerDefaultInstance(DetectionEventProto.class, detectionEventProto);
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage generatedMessage) {
        // Cases are offset by one, so i = 4 reaches case 3 and returns a fresh instance; any
        // unmatched value returns null.
        switch (i - 1) {
            case 1:
                return null;
            case 2:
                return new ProtoMessageInfo(DEFAULT_INSTANCE,
                        "", new Object[]{"", "", ProtoEnumVerifier.INSTANCE, "", "", ProtoFieldVerifierD.INSTANCE});
            case 3:
                return new DetectionEventProto();
            case 4:
                return new ResponseWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
