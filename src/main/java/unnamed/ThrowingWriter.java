package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ThrowingWriter implements Encoder {
    public static final ThrowingWriter INSTANCE = new ThrowingWriter();

    static {
        // Builds the nested descriptor chain once at class load; the result is not kept.
        UnmodifiableMaps.makeUnmodifiable(
                TypeBuilder.of(ConfigAnnotation.class, NestedTagFactory.create(
                        TypeBuilder.of(ConfigAnnotation.class, NestedTagFactory.create(
                                TypeBuilder.of(ConfigAnnotation.class, NestedTagFactory.create(
                                        TypeBuilder.of(ConfigAnnotation.class, new ProtobufAnnotation(1)), 2)), 3)), 4)));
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
