package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

/** Singleton encoder that builds the descriptor chain for {@link CodecPlan} at class load. */
public final class CodecPlanTypeRegistrar implements Encoder {
    public static final CodecPlanTypeRegistrar INSTANCE = new CodecPlanTypeRegistrar();

    static {
        Class<?> type = CodecPlan.class;
        // Five builds nest with ids 1 to 5 from the inside out. The result is only made
        // unmodifiable, not stored.
        UnmodifiableMaps.makeUnmodifiable(ClassBuilder.build(type,
            ConfigRegistry.create(ClassBuilder.build(type,
            ConfigRegistry.create(ClassBuilder.build(type,
            ConfigRegistry.create(ClassBuilder.build(type,
            ConfigRegistry.create(ClassBuilder.build(type,
                    new ConfigBuilder2(1)), 2)), 3)), 4)), 5)));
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
