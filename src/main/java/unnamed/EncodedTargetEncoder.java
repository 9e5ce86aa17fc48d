/*
 * Encoder singleton whose class initializer registers a nested chain of EncodedTarget bindings
 * with EncoderRegistry. Registration happens once, when the class is first loaded, for example on
 * first access to INSTANCE.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class EncodedTargetEncoder implements Encoder {
    public static final EncodedTargetEncoder INSTANCE = new EncodedTargetEncoder();

    // Registers the nested, tagged field bindings of this type.
    static {
        Class<EncodedTarget> targetType1 = EncodedTarget.class;
        Class<EncodedTarget> targetType2 = EncodedTarget.class;
        Class<EncodedTarget> targetType3 = EncodedTarget.class;
        Class<EncodedTarget> targetType4 = EncodedTarget.class;
        Class<EncodedTarget> targetType5 = EncodedTarget.class;
        // Bindings nest from the inside out: the innermost binds a TargetRoot with 1, and each
        // outer layer wraps the previous binding with the next tag, 2 through 6, so the outermost
        // layer carries tag 6.
        EncoderRegistry.register(TargetBinding.of(EncodedTarget.class,
                TargetTag.wrap(TargetBinding.of(targetType5,
                TargetTag.wrap(TargetBinding.of(targetType4, TargetTag.wrap(TargetBinding.of(targetType3, TargetTag.wrap(TargetBinding.of(targetType2, TargetTag.wrap(TargetBinding.of(targetType1, new TargetRoot(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Always fails: a null value ends in a NullPointerException, any other value is rejected.
        if (value == null) {
            // The cast runs before the throw, so a context of the wrong type fails with
            // ClassCastException first.
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
