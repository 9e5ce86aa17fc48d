/*
 * Singleton ObjectEncoder whose class initializer registers one descriptor, built from three
 * nested TagAnnotation bindings.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class NestedFieldEncoder implements ObjectEncoder {
    public static final NestedFieldEncoder INSTANCE = new NestedFieldEncoder();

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
        Class<TagAnnotation> outerTagClass = TagAnnotation.class;
        // The innermost binding wraps tag value 1, its chain gets index 2, and the outer chain
        // index 3. The result is registered once, when the class loads.
        DescriptorRegistry.register(TagBinder.bind(TagAnnotation.class, TagChain.withIndex(TagBinder.bind(outerTagClass, TagChain.withIndex(TagBinder.bind(tagClass, new TagValue(1)), 2)), 3)));
    }
}
