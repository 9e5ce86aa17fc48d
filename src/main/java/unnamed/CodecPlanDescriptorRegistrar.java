package unnamed;

public final class CodecPlanDescriptorRegistrar implements Encoder {
    /**
     * Shared stateless instance.
     */
    public static final CodecPlanDescriptorRegistrar instance = new CodecPlanDescriptorRegistrar();

    // No value can be encoded here: null fails with a NullPointerException, anything else with a ClassCastException.
    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // The nested builders register indices 1, 2 and 3, innermost first. The unmodifiable
        // result is not stored.
        UnmodifiableMaps.makeUnmodifiable(ClassBuilder.forClass(CodecPlan.class, ConfigRegistry.withIndex(ClassBuilder.forClass(CodecPlan.class, ConfigRegistry.withIndex(ClassBuilder.forClass(CodecPlan.class, new ConfigBuilder2(1)), 2)), 3)));
    }
}
