package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ThrowingWriterPair implements Encoder {
    public static final ThrowingWriterPair INSTANCE = new ThrowingWriterPair();

    static {
        // Builds the nested descriptor chain once at class load; the result is not kept.
        UnmodifiableMaps.makeUnmodifiable(
                ClassMapping.of(TargetDescriptor.class, ChainedBinder.bind(
                        ClassMapping.of(TargetDescriptor.class, ChainedBinder.bind(
                                ClassMapping.of(TargetDescriptor.class, new ProtobufTagImpl(1)), 2)), 3)));
    }

    // Encoding is not supported: this always throws.
    @Override
    public void encode(Object value, Object context) {
        if (value == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
