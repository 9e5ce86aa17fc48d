/*
 * Holds one shared encoder instance whose class initializer builds a four-level nested descriptor
 * for CodecPlan and passes it to SafeMapHolder.makeUnmodifiable.
 */
package unnamed;

public final class CodecPlanRegistrar implements TypeEncoder {

    public static final CodecPlanRegistrar INSTANCE = new CodecPlanRegistrar();

    // Builds the nested descriptor chain for CodecPlan.
    static {
        Class<CodecPlan> firstType = CodecPlan.class;
        Class<CodecPlan> secondType = CodecPlan.class;
        Class<CodecPlan> thirdType = CodecPlan.class;

        // The descriptor is built inside out: the innermost level gets a ConfigBuilder2 of 1, and
        // each wrapping level is annotated with the next number, 2, 3 and then 4.
        SafeMapHolder.makeUnmodifiable(ClassBuilder.build(CodecPlan.class,
                ConfigRegistry.annotate(ClassBuilder.build(thirdType,
                ConfigRegistry.annotate(ClassBuilder.build(secondType,
                ConfigRegistry.annotate(ClassBuilder.build(firstType, new ConfigBuilder2(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            EncodingContext encodingContext = (EncodingContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
