package unnamed;

import java.io.IOException;

/**
 * Message operations for one schema. writeTo passes IOException from the output through.
 */
public interface MessageSchema3 {

    void clearFields(Object message);

    boolean isInitialized(Object message);

    void mergeFrom(Object message, Object other);

    boolean equalsMessage(ProtoMessage left, ProtoMessage right);

    void writeTo(Object message, MessageWriter output) throws IOException;

    int getSerializedSize(ProtoMessage message);

    int computeHash(ProtoMessage message);

    ProtoMessage newMessage();
}
