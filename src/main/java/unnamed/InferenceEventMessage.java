/*
 * Message type with six int fields (codec, durationMs, flags, frameCount, height, width) whose
 * behavior is reached through dynamicMethod. A single default instance is created and registered
 * with ProtoMessage when the class loads. dynamicMethod hands out that default instance, a new
 * message, a builder or schema information, depending on the code it receives.
 */
package unnamed;

public final class InferenceEventMessage extends ProtoMessage {
    private static final InferenceEventMessage DEFAULT_INSTANCE;

    private int codec_;
    private int durationMs_;
    private int flags_;
    private int frameCount_;
    private int height_;
    private int width_;

    static {
        InferenceEventMessage inferenceEventMessage = new InferenceEventMessage();
        DEFAULT_INSTANCE = inferenceEventMessage;
        // Registration happens at class load, so the default exists before any dynamicMethod call.
        ProtoMessage.registerDefault(InferenceEventMessage.class, inferenceEventMessage);
    }

    @Override
    public final Object dynamicMethod(int i, ProtoMessage message) {
        // Codes are shifted down by one: i = 3 yields the schema, i = 4 a new message, i = 5 a
        // builder and i = 6 the default instance. Every other code returns null.
        int ordinal = i - 1;
        if (ordinal == 2) {
            // Schema description: field names followed by the enum verifiers of the fields they guard.
            Object[] objects = new Object[9];
            objects[0] = "";
            objects[1] = "";
            objects[2] = "";
            objects[3] = "";
            HeightVerifier heightVerifier = HeightVerifier.INSTANCE;
            objects[4] = FlagsVerifier.INSTANCE;
            objects[5] = "";
            objects[6] = FrameCountVerifier.INSTANCE;
            objects[7] = "";
            objects[8] = heightVerifier;
            InferenceEventMessage defaultInstance = DEFAULT_INSTANCE;
            // A new schema object is built on each request, tied to the shared default instance.
            return new MessageSchemaInfo(defaultInstance, "", objects);
        }
        if (ordinal == 3) {
            return new InferenceEventMessage();
        }
        if (ordinal == 4) {
            return new InferenceEventBuilder(DEFAULT_INSTANCE);
        }
        if (ordinal != 5) {
            return null;
        }
        return DEFAULT_INSTANCE;
    }
}
