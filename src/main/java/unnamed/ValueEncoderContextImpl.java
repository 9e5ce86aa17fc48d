/*
 * A one-shot encoder context that forwards exactly one string or boolean value to a
 * ProtoFieldEncoder under the current field descriptor.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import java.io.IOException;

public final class ValueEncoderContextImpl implements SerializerOutput {
    public final ProtoFieldEncoder objectEncoder;
    /**
     * fieldDescriptor and nullable are read at each add call, so they must be assigned before
     * adding.
     */
    public FieldDescriptor fieldDescriptor;
    /**
     * The first add sets this to true, and this class never resets it, so one instance encodes one
     * value.
     */
    public boolean encoded = false;
    public boolean nullable = false;

    public ValueEncoderContextImpl(ProtoFieldEncoder objectEncoder) {
        this.objectEncoder = objectEncoder;
    }

    @Override
    public final SerializerOutput add(String value) throws IOException {
        if (!this.encoded) {
            this.encoded = true;
            FieldDescriptor fieldDescriptor = this.fieldDescriptor;
            boolean nullable = this.nullable;
            this.objectEncoder.encodeString(fieldDescriptor, value, nullable);
            return this;
        }
        Logger5.error("Cannot encode a second value in the ValueEncoderContext");
        // A second value is logged as an error, and null is returned instead of this.
        return null;
    }

    @Override
    public final SerializerOutput add(boolean value) throws IOException {
        if (!this.encoded) {
            this.encoded = true;
            FieldDescriptor fieldDescriptor = this.fieldDescriptor;
            boolean nullable = this.nullable;
            // Booleans are encoded as integers: true becomes 1 and false becomes 0.
            this.objectEncoder.encodeInt(fieldDescriptor, value ? 1 : 0, nullable);
            return this;
        }
        Logger5.error("Cannot encode a second value in the ValueEncoderContext");
        return null;
    }
}
