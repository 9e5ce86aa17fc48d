package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Singleton Encoder for ProtoKey objects. Class initialization creates INSTANCE, then builds a
 * ProtoKey class descriptor tagged 2, wraps it in an outer ProtoKey descriptor and passes it to
 * makeUnmodifiable.
 */
public final class ProtoKeyCodec implements Encoder {

    public static final ProtoKeyCodec INSTANCE;

    static {
        ProtoKeyCodec codec = new ProtoKeyCodec();
        INSTANCE = codec;
        UnmodifiableMaps.makeUnmodifiable(ClassDescriptor.of(ProtoKey.class,
                DescriptorTags.withTag(ClassDescriptor.of(ProtoKey.class, new TypeParametersInfo(1)), 2)));
    }

    @Override
    public final void encode (Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) obj2;

            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
