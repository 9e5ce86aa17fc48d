/*
 * Encodes one value for the current field into a ValueWriter; a second encode is refused with an
 * error log and returns null.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import java.io.IOException;

public final class ObjectValueEncoderContext implements SerializerOutput {
    public final ValueWriter output;
    /**
     * Set by the first encode and never reset here, so each instance accepts a single value.
     */
    public boolean encoded = false;
    /**
     * field and skipDefault are read when a value is encoded, so they need their values before
     * encoding.
     */
    public FieldDescriptor field;
    public boolean skipDefault = false;

    public ObjectValueEncoderContext(ValueWriter output) {
        this.output = output;
    }

    @Override
    public SerializerOutput encodeString(String string) throws IOException {
        if (encoded) {
            Logger5.error("Cannot encode a second value in the ValueEncoderContext");
            return null;
        }
        encoded = true;
        this.output.writeString(field, string, skipDefault);
        return this;
    }

    @Override
    public SerializerOutput encodeBoolean(boolean bool) throws IOException {
        if (encoded) {
            Logger5.error("Cannot encode a second value in the ValueEncoderContext");
            return null;
        }
        encoded = true;
        // Booleans are written as integers, true as 1 and false as 0.
        this.output.writeInt(field, bool ? 1 : 0, skipDefault);
        return this;
    }
}
