package unnamed;

public final class CodecPlanEncoder6 implements Encoder {
    /**
     * Shared instance. The static block registers the bindings when the class loads.
     */
    public static final CodecPlanEncoder6 INSTANCE = new CodecPlanEncoder6();

    // Registers the nested, tagged field bindings of this type.
    static {
        // All six locals hold the same class, one for each nesting level.
        Class<CodecPlan> planType1 = CodecPlan.class;
        Class<CodecPlan> planType2 = CodecPlan.class;
        Class<CodecPlan> planType3 = CodecPlan.class;
        Class<CodecPlan> planType4 = CodecPlan.class;
        Class<CodecPlan> planType5 = CodecPlan.class;
        Class<CodecPlan> planType6 = CodecPlan.class;
        // The innermost binding has root 1, and each wrapping level adds the next tag, 2 through
        // 7.
        EncoderRegistry.register(PlanBinding.of(CodecPlan.class,
                PlanTag.wrap(PlanBinding.of(planType6,
                PlanTag.wrap(PlanBinding.of(planType5,
                PlanTag.wrap(PlanBinding.of(planType4, PlanTag.wrap(PlanBinding.of(planType3, PlanTag.wrap(PlanBinding.of(planType2, PlanTag.wrap(PlanBinding.of(planType1, new PlanRoot(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Always fails: a null value ends in a NullPointerException, any other value is rejected.
        if (value == null) {
            // The cast runs first, so a context of another type fails with ClassCastException.
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
