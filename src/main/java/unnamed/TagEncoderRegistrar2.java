/*
 * Encoder exposed through the single INSTANCE. Its static initializer builds an unmodifiable
 * mapping keyed by TagAnnotation.class from a TagAnnotation.class entry that holds a
 * ProtobufTagImpl with value 1, bound with 2.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class TagEncoderRegistrar2 implements Encoder {
    public static final TagEncoderRegistrar2 INSTANCE = new TagEncoderRegistrar2();

    static {
        Class<TagAnnotation> cls = TagAnnotation.class;
        UnmodifiableMaps.makeUnmodifiable(ClassMapping.of(TagAnnotation.class, ChainedBinder.bind(ClassMapping.of(cls, new ProtobufTagImpl(1)), 2)));
    }

    @Override // unnamed.Encoder
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
