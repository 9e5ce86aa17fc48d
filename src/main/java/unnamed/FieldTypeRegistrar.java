package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

/** Singleton encoder that builds the descriptor for {@link FieldTarget} at class load. */
public final class FieldTypeRegistrar implements Encoder {
    public static final FieldTypeRegistrar INSTANCE = new FieldTypeRegistrar();

    static {
        Class<?> type = FieldTarget.class;
        // A single build with id 1. The result is only made unmodifiable, not stored.
        UnmodifiableMaps.makeUnmodifiable(ClassMapping.build(type, new ProtobufTagImpl(1)));
    }

    /** Never encodes: a null value fails with a NullPointerException, anything else is rejected. */
    @Override public final void encode(Object value, Object context) {
        // For null, a wrong context type fails the cast first; otherwise NullPointerException.
        if (value == null) {
            ObjectEncoderContext ctx = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
