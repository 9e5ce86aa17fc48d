/*
 * Reads and writes an execution mode as a tagged value, either a bare string or an object whose
 * tag names the mode. Unknown tags read as OTHER, and writing emits the tag chosen by the enum
 * ordinal.
 */
package unnamed;

public final class ExecutionModeSerde extends AbstractAdapter {
    public static final ExecutionModeSerde INSTANCE = new ExecutionModeSerde();

    @Override
    public final Object deserialize(TypedMetadata parser) throws WrappedException3 {
        String value;
        int stringToken;
        // A string token is the short form. Otherwise the parser moves into the object and reads
        // its tag, and stringToken records which form was seen.
        if (((TokenReader) parser).currentToken == TokenType.VALUE_STRING) {
            value = TokenHelper.readString(parser);
            parser.getType();
            stringToken = 1;
        } else {
            TokenHelper.skipToValue(parser);
            value = TypeTagReader.readTypeTag(parser);
            stringToken = 0;
        }
        if (value != null) {
            ExecutionMode mode = "sequential".equals(value) ? ExecutionMode.SEQUENTIAL : "concurrent".equals(value) ? ExecutionMode.CONCURRENT : ExecutionMode.OTHER;
            // Only the object form has remaining fields to skip and a closing token to check.
            if (stringToken == 0) {
                TokenHelper.skipValue(parser);
                TokenHelper.expectEnd(parser);
            }
            return mode;
        }
        // A missing tag is reported to the validation helper, and null is returned if that call
        // returns.
        ValidationHelper.missingField(parser, "Required field missing: .tag");
        return null;
    }

    @Override
    public final void serialize(Object value, StructuredWriter writer) {
        // Ordinal 0 writes sequential and 1 writes concurrent. Every other ordinal writes other,
        // so the output depends on the enum's declaration order.
        int ordinal = ((ExecutionMode) value).ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                writer.writeString("other");
                return;
            }
            writer.writeString("concurrent");
            return;
        }
        writer.writeString("sequential");
    }
}
