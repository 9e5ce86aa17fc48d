package unnamed;

/**
 * Stateless encoder, shared through INSTANCE.
 */
public final class CodecPlanEncoder9 implements Encoder {
    public static final CodecPlanEncoder9 INSTANCE = new CodecPlanEncoder9();

    static {
        Class<CodecPlan> type = CodecPlan.class;
        Class<CodecPlan> type1 = CodecPlan.class;
        Class<CodecPlan> type2 = CodecPlan.class;
        Class<CodecPlan> type3 = CodecPlan.class;
        Class<CodecPlan> type4 = CodecPlan.class;
        Class<CodecPlan> type5 = CodecPlan.class;
        // Runs once at class load and registers one nested CodecPlan mapping with field tags 1
        // through 7; all the type locals hold the same class.
        UnmodifiableMaps.register(TypeMapping.of(CodecPlan.class, ConfigRegistry.of(TypeMapping.of(type5, ConfigRegistry.of(TypeMapping.of(type4, ConfigRegistry.of(TypeMapping.of(type3, ConfigRegistry.of(TypeMapping.of(type2, ConfigRegistry.of(TypeMapping.of(type1, ConfigRegistry.of(TypeMapping.of(type, new ConfigBuilder2(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
