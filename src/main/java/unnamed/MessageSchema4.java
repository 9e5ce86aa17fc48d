package unnamed;

/**
 * Defines the per-type operations on generated messages: freezing, merging, equality, writing,
 * size calculation, initialization checks and creating empty instances.
 */
public interface MessageSchema4 {
    void makeImmutable(Object message);

    void mergeFrom(
            Object message,
            Object other);

    boolean equalsMessage(GeneratedMessage thisMessage, GeneratedMessage thatMessage);

    void writeTo(Object message, CodedOutput2 writer)
            throws WriteException;

    boolean isInitialized(Object message);

    int getSerializedSize(GeneratedMessage message);

    int getSerializedSizeOfFields(GeneratedMessage message);

    GeneratedMessage newEmptyMessage();
}
