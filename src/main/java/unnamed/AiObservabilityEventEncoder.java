/*
 * Registers AiObservabilityEvent under field tag 1 at class load and exposes one shared INSTANCE
 * whose encode produces no output.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class AiObservabilityEventEncoder implements Encoder {
    public static final AiObservabilityEventEncoder INSTANCE = new AiObservabilityEventEncoder();

    static {
        DescriptorFactory.create(TaggedClassMapping.of(AiObservabilityEvent.class, new FieldTag(1)));
    }

    // Encoding is not supported for this type: every path throws.
    @Override
    public final void encode(Object object, Object context) {
        // A null object throws NullPointerException through throw null; any other object throws
        // ClassCastException.
        if (object == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
