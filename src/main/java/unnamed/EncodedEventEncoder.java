/*
 * Singleton ObjectEncoder for EncodedEvent whose class initializer registers a descriptor with
 * EncoderRegistry, while encode never returns normally.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class EncodedEventEncoder implements ObjectEncoder {
    public static final EncodedEventEncoder INSTANCE = new EncodedEventEncoder();

    static {
        Class<EncodedEvent> type = EncodedEvent.class;
        // The registration runs once, on class load. It nests descriptors: a ProtoIntEncoder(1)
        // descriptor is tagged 2, described again for EncodedEvent and tagged 3, then described
        // again and tagged 4.
        EncoderRegistry.register(ClassDescriptor.of(type,
                TaggedDescriptor.withTag(ClassDescriptor.of(type,
                        TaggedDescriptor.withTag(ClassDescriptor.of(type,
                                TaggedDescriptor.withTag(ClassDescriptor.of(type, new ProtoIntEncoder(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // A null value fails once the context is cast; any other value is of the wrong type
        if (value == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
