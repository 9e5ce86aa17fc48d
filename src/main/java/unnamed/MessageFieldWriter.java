/*
 * Writes nested messages to a CodedOutput and registers itself on that output at construction.
 */
package unnamed;

public final class MessageFieldWriter
{
    public final CodedOutput writer;

    public MessageFieldWriter(final CodedOutput output) {
        this.writer = output;
        output.messageWriter = this;
    }

    public final void writeMessage(final int n, final Object o, final MessageSchema schema) {
        final SchemaBase eoMessagePart = (SchemaBase)o;
        final CodedOutput output = this.writer;
        // Wire type 2 is length-delimited: the tag comes first, then the size from the schema,
        // then the body.
        output.writeTag(n, 2);
        output.writeUInt32(eoMessagePart.computeSize(schema));
        schema.writeTo(eoMessagePart, this);
    }
}
