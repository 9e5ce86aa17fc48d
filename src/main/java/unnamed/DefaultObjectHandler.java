/*
 * Singleton Encoder. Its static initializer builds an unmodifiable property map for CodecPlan,
 * with plan tags 1, 2 and 3 nested inside one another.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class DefaultObjectHandler implements Encoder {

    public static final DefaultObjectHandler INSTANCE = new DefaultObjectHandler();

    static {
        Class<CodecPlan> firstType = CodecPlan.class;
        Class<CodecPlan> secondType = CodecPlan.class;
        UnmodifiableMaps.makeUnmodifiable(PlanProperties.of(CodecPlan.class,
                PlanTag.of(PlanProperties.of(secondType,
                        PlanTag.of(PlanProperties.of(firstType, new TagValue(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object wrapper) {
        if (obj == null) {
            ObjectEncoderContext ctx = (ObjectEncoderContext) wrapper;
            throw null;
        }
        throw new ClassCastException();
    }
}
