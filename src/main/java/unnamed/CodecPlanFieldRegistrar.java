package unnamed;

public final class CodecPlanFieldRegistrar implements Encoder {
    /**
     * Shared stateless instance.
     */
    public static final CodecPlanFieldRegistrar instance = new CodecPlanFieldRegistrar();

    // No value can be encoded here: null fails with a NullPointerException, anything else with a ClassCastException.
    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // The descriptor map is built and made unmodifiable, but the result is not kept.
        UnmodifiableMaps.makeUnmodifiable(ClassBuilder.forClass(CodecPlan.class, new ConfigBuilder2(1)));
    }
}
