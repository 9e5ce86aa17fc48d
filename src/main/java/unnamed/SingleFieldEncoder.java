/*
 * Singleton ObjectEncoder whose class initializer registers one descriptor.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class SingleFieldEncoder implements ObjectEncoder {
    public static final SingleFieldEncoder INSTANCE = new SingleFieldEncoder();

    @Override
    public final void encode(Object obj, Object objectEncoderContext) {
        if (obj == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) objectEncoderContext;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Class<TagAnnotation> tagClass = TagAnnotation.class;
        // A TagAnnotation binding of tag value 1 is chained with index 2 and registered once, when
        // the class loads.
        DescriptorRegistry.register(TagBinder.bind(TagAnnotation.class, TagChain.withIndex(TagBinder.bind(tagClass, new TagValue(1)), 2)));
    }
}
