/*
 * Encodes EncodedTarget values. The class initializer builds an unmodifiable property map from new
 * ProtobufTagImpl(1), chained through TargetTags.next with 2.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class TargetEncoder implements Encoder {
    public static final TargetEncoder INSTANCE = new TargetEncoder();

    static {
        Class<EncodedTarget> targetClass = EncodedTarget.class;
        UnmodifiableMaps.makeUnmodifiable(TargetProperties.with(EncodedTarget.class,
                TargetTags.next(TargetProperties.with(targetClass, new ProtobufTagImpl(1)), 2)));
    }

    @Override
    public final void encode(Object input, Object trace) {
        // Never returns normally: null input reaches throw null, and anything else raises
        // ClassCastException.
        if (input == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) trace;
            throw null;
        }
        throw new ClassCastException();
    }
}
