/*
 * Exposes a shared Encoder instance. Class loading builds a nested ConfigAnnotation mapping: a
 * ProtobufAnnotation of 1, then TagBinder chained with 2, 3, 4 and 5. UnmodifiableMaps wraps the
 * result.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ConfigTypeRegistrar2 implements Encoder {
    public static final ConfigTypeRegistrar2 INSTANCE = new ConfigTypeRegistrar2();

    static {
        Class<ConfigAnnotation> cls = ConfigAnnotation.class;
        UnmodifiableMaps.wrap(AnnotationMapping.of(cls,
                TagBinder.chain(AnnotationMapping.of(cls,
                        TagBinder.chain(AnnotationMapping.of(cls,
                                TagBinder.chain(AnnotationMapping.of(cls,
                                        TagBinder.chain(AnnotationMapping.of(cls, new ProtobufAnnotation(1)), 2)), 3)), 4)), 5)));
    }

    @Override // unnamed.Encoder
    public final void register(Object obj, Object obj2) {
        // A null obj reaches throw null, which raises NullPointerException, and any other obj
        // raises ClassCastException.
        if (obj == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
