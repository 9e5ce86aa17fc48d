/*
 * Encodes CodecPlan values. The class initializer builds an unmodifiable property map that starts
 * from new ConfigBuilder2(1) and is chained through PlanTags.next with 2 and then 3.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class PlanEncoder implements Encoder {
    public static final PlanEncoder INSTANCE = new PlanEncoder();

    static {
        Class<CodecPlan> planClass = CodecPlan.class;
        Class<CodecPlan> planClass1 = CodecPlan.class;
        UnmodifiableMaps.makeUnmodifiable(PlanProperties.with(CodecPlan.class,
                PlanTags.next(PlanProperties.with(planClass1,
                PlanTags.next(PlanProperties.with(planClass, new ConfigBuilder2(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object objectToEncode, Object dataEncoderContext) {
        // Never returns normally: null input reaches throw null, and anything else raises
        // ClassCastException.
        if (objectToEncode == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) dataEncoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
