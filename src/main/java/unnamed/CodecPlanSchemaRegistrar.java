/*
 * Builds a nested schema for CodecPlan once, at class load. Each ConfigRegistry.withTag call wraps
 * the inner builder with the next tag, 2 through 4, around an innermost ConfigBuilder2(1), and the
 * result is made unmodifiable.
 */
package unnamed;

public final class CodecPlanSchemaRegistrar implements ConfigRegistry0 {
    public static final CodecPlanSchemaRegistrar INSTANCE = new CodecPlanSchemaRegistrar();

    static {
        Class<CodecPlan> cls = CodecPlan.class;
        UnmodifiableMaps.makeUnmodifiable(ClassBuilder.create(CodecPlan.class, ConfigRegistry.withTag(ClassBuilder.create(cls, ConfigRegistry.withTag(ClassBuilder.create(cls, ConfigRegistry.withTag(ClassBuilder.create(cls, new ConfigBuilder2(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext encoderContext = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
