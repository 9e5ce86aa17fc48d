/*
 * Abstract message base whose subclasses write themselves to a CodedOutputWriter and report their
 * size, with serializedSize kept for their use.
 */
package unnamed;

import java.io.IOException;

public abstract class ProtoMessage14 {
    protected int serializedSize;

    abstract public void writeTo(CodedOutputWriter output) throws IOException;

    abstract public int computeSizeFor(MessageSchema3 schema);

    abstract public int getSerializedSize();
}
