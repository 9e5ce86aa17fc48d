/*
 * Encoder exposed as a shared INSTANCE whose encode always throws. Its static block builds an
 * unmodifiable four-level CodecPlan mapping.
 */
package unnamed;

public final class StrictPlanEncoder implements Encoder {

    public static final StrictPlanEncoder INSTANCE = new StrictPlanEncoder();

    static {
        // Nesting runs outward from ConfigBuilder2(1) at the centre through annotate calls given
        // 2, 3 and 4; it executes once at class load, so a builder failure surfaces on first use.
        NegatedTypesaferMap.makeUnmodifiable(
                TestLookupMapping.builder(CodecPlan.class,
                        TagAnnotator.annotate(
                                TestLookupMapping.builder(CodecPlan.class,
                                        TagAnnotator.annotate(
                                                TestLookupMapping.builder(CodecPlan.class,
                                                        TagAnnotator.annotate(
                                                                TestLookupMapping.builder(CodecPlan.class,
                                                                        new ConfigBuilder2(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object ctx) {
        // The encoded type has no instances: null fails on access, anything else is the wrong type.
        if (value == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
