package unnamed;

public final class CodecPlanEncoder7 implements ValueEncoder {
    public static final CodecPlanEncoder7 INSTANCE = new CodecPlanEncoder7();

    static {
        // Built at class load, wrapping CodecPlan with the numbers 1 to 4 in order.
        UnmodifiableMaps.makeUnmodifiable(
                ClassBuilder.wrap(CodecPlan.class, ConfigRegistry.register(
                        ClassBuilder.wrap(CodecPlan.class, ConfigRegistry.register(
                                ClassBuilder.wrap(CodecPlan.class, ConfigRegistry.register(
                                        ClassBuilder.wrap(CodecPlan.class, new ConfigBuilder2(1)), 2)), 3)), 4)));
    }

    // A null value ends in a NullPointerException, any other value in a ClassCastException.
    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            // The context is cast first, so a context of another type throws ClassCastException
            // instead.
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
