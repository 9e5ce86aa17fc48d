package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Singleton Encoder for ConfigAnnotation objects. Class initialization creates INSTANCE, then
 * builds a ConfigAnnotation type descriptor tagged 2, wraps it in an outer ConfigAnnotation
 * descriptor and passes it to makeUnmodifiable.
 */
public final class ConfigAnnotationCodec implements Encoder {

    public static final ConfigAnnotationCodec INSTANCE;

    static {
        ConfigAnnotationCodec codec = new ConfigAnnotationCodec();
        INSTANCE = codec;
        UnmodifiableMaps.makeUnmodifiable(TypeDescriptor.of(ConfigAnnotation.class,
                FileSourceInfo.withTag(TypeDescriptor.of(ConfigAnnotation.class, new TypeBuilder(1)), 2)));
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
