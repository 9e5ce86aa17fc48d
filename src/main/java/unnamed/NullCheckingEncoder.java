/*
 * Encoder singleton whose encode never returns normally. A null value raises NullPointerException
 * through throw null, and any other value raises ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class NullCheckingEncoder implements Encoder {
    public static final NullCheckingEncoder INSTANCE = new NullCheckingEncoder();

    static {
        Class targetType = ProtoKey.class;
        UnmodifiableMaps.makeUnmodifiable(ClassDescriptor.of(ProtoKey.class, FieldBuilder.withTag(ClassDescriptor.of(targetType, new IntMarker(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object output) {
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) output;
            throw null;
        }
        throw new ClassCastException();
    }
}
