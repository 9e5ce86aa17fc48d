/*
 * A singleton adapter whose static initializer registers one nested configuration for CodecPlan,
 * which runs once when the class is first initialized, for example on first access to INSTANCE.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class VerifierHolder implements Adapter {

    public static final VerifierHolder INSTANCE = new VerifierHolder();

    static {
        Class<CodecPlan> innermostType = CodecPlan.class;
        Class<CodecPlan> innerType = CodecPlan.class;
        Class<CodecPlan> outerType = CodecPlan.class;
        // Tags wrap outward as 2, 3 and 4: the innermost binding uses ConfigBuilder2(1), and each
        // outer bind wraps the previous one under the next tag.
        ConfigRegistry.register(ConfigReferenceHolder.bind(CodecPlan.class, TaggedConfig.withTag(ConfigReferenceHolder.bind(outerType, TaggedConfig.withTag(ConfigReferenceHolder.bind(innerType, TaggedConfig.withTag(ConfigReferenceHolder.bind(innermostType, new ConfigBuilder2(1)), 2)), 3)), 4)));
    }

    @Override // unnamed.Adapter
    public final void verify(Object value, Object target) {
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
