/*
 * Converter that serializes a message into an exactly sized byte array. It asks the message for
 * its serialized size, then writes through the schema registered for the message's class. Finally
 * it checks that the write filled the array exactly.
 */
package unnamed;

import java.io.IOException;

public final class MessageToBytesFunction implements Converter {
    public static final MessageToBytesFunction INSTANCE = new MessageToBytesFunction();

    /**
     * Serializes the given message to a byte array.
     */
    @Override
    public final Object apply(Object inputObj) {
        ProtoMessage input = (ProtoMessage) inputObj;
        byte[] result;
        // Calling getClass throws NullPointerException on a null input before any work is done.
        input.getClass();
        try {
            int size = ((ProtoMessageBase) input).getSerializedSize(null);
            if (size == 0) {
                // A zero-size message returns the shared empty array instead of allocating a new
                // one.
                return ByteArrays.EMPTY;
            }
            result = new byte[size];
            ByteArrayOutput cos = new ByteArrayOutput(result, size);
            ProtoMessageBase message = (ProtoMessageBase) input;
            OutputWriter writer = cos.writer;
            SchemaRegistry
                    .INSTANCE
                    .schemaFor(message.getClass())
                    .writeTo(
                            message,
                            writer == null ? new OutputWriter(cos) : writer);
            // Example: size 8 with position 6 leaves 2 and reports an underwrite, while position 9
            // gives -1 and reports an overwrite.
            int remaining = size - cos.position;
            if (remaining > 0) {
                throw new IllegalStateException("Did not write as much data as expected.");
            }
            if (remaining < 0) {
                throw new IllegalStateException("Wrote more data than expected.");
            }
            return result;
        } catch (IOException e) {
            String type = input.getClass().getName();
            StringBuilder stringBuilder = new StringBuilder(type.length() + 72);
            StringBuilders.appendAll(stringBuilder, "Serializing ", type, " to a ", "byte array");
            ErrorHandler.report(stringBuilder.append(" threw an IOException (should never happen).").toString(), e);
            // The IOException is reported together with the message class name, and the caller
            // gets null instead of bytes.
            return null;
        }
    }
}
