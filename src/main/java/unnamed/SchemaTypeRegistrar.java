package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

/** Singleton encoder that builds the descriptor chain for {@link SchemaTarget} at class load. */
public final class SchemaTypeRegistrar implements Encoder {
    public static final SchemaTypeRegistrar INSTANCE = new SchemaTypeRegistrar();

    static {
        Class<?> type = SchemaTarget.class;
        // Three builds nest with ids 1, 2, 3 from the inside out. The result is only made
        // unmodifiable, not stored.
        UnmodifiableMaps.makeUnmodifiable(TypeBuilder.build(type,
                PropertyFactory.create(
                        TypeBuilder.build(type, PropertyFactory.create(
                                TypeBuilder.build(type, new ProtobufAnnotation(1)), 2)), 3)));
    }

    /** Never encodes: a null value fails with a NullPointerException, anything else is rejected. */
    @Override public final void encode(Object value, Object context) {
        // For a null value, a context that is not an ObjectEncoderContext fails the cast first
        // with ClassCastException.
        if (value == null) {
            ObjectEncoderContext ctx = (ObjectEncoderContext) context;
            // Throwing null raises a NullPointerException.
            throw null;
        }
        throw new ClassCastException();
    }
}
