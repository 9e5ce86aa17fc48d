/*
 * Singleton encoder whose encode call always throws: a null object reaches throw null, which
 * raises NullPointerException, and any other object raises ClassCastException. Its static block
 * builds a nested map for CodecPlan through the helper factories, with ConfigBuilder(1) innermost
 * and tags 2 to 5 wrapped around it.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class CodecPlanEncoder implements Encoder {
    public static final CodecPlanEncoder INSTANCE = new CodecPlanEncoder();

    static {
        Class<CodecPlan> type = CodecPlan.class;
        Class<CodecPlan> type2 = CodecPlan.class;
        Class<CodecPlan> type3 = CodecPlan.class;
        Class<CodecPlan> type4 = CodecPlan.class;
        // Nested entries for CodecPlan, numbered 1 to 5
        ImmutableMapFactory.create(SingleEntryMaps.create(CodecPlan.class,
                ConfigRegistry.withTag(SingleEntryMaps.create(type4,
                        ConfigRegistry.withTag(SingleEntryMaps.create(type3,
                                ConfigRegistry.withTag(SingleEntryMaps.create(type2,
                                        ConfigRegistry.withTag(SingleEntryMaps.create(type, new ConfigBuilder(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void encode(Object obj, Object encoderContext) {
        // Any non-null value is rejected
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
