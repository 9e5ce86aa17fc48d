package unnamed;

public final class CodecPlanEncoder8 implements Encoder {

    public static final CodecPlanEncoder8 INSTANCE = new CodecPlanEncoder8();

    static {
        // Builds field descriptors for CodecPlan, tagged 1 through 5.
        UnmodifiableMaps.makeUnmodifiable(ClassBuilder.of(CodecPlan.class, ConfigRegistry.annotate(ClassBuilder.of(CodecPlan.class, ConfigRegistry.annotate(ClassBuilder.of(CodecPlan.class, ConfigRegistry.annotate(ClassBuilder.of(CodecPlan.class, ConfigRegistry.annotate(ClassBuilder.of(CodecPlan.class, new ConfigBuilder2(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void encode(Object obj, Object context) {
        // No input encodes: null throws NullPointerException and anything else throws
        // ClassCastException.
        if (obj == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
