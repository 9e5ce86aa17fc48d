/*
 * Serializer that casts the value to Boolean and the output to SerializerOutput, then writes it.
 */
package unnamed;

import java.io.IOException;

public final class BooleanSerializer implements Serializer {
    @Override // unnamed.Serializer
    public final void encode(Object value, Object output) throws IOException {
        ((SerializerOutput) output).write((Boolean) value);
    }
}
