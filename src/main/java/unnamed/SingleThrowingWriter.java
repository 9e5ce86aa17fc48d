package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class SingleThrowingWriter implements Encoder {
    public static final SingleThrowingWriter INSTANCE = new SingleThrowingWriter();

    static {
        // Builds the nested descriptor chain once at class load; the result is not kept.
        UnmodifiableMaps.makeUnmodifiable(
                TypeBuilder.of(ConfigAnnotation.class, NestedTagFactory.create(
                        TypeBuilder.of(ConfigAnnotation.class, new ProtobufAnnotation(1)), 2)));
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
