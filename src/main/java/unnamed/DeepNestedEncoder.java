/*
 * Singleton ObjectEncoder whose class initializer registers one descriptor, built from three
 * nested TagAnnotation-style bindings.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class DeepNestedEncoder implements ObjectEncoder {
    public static final DeepNestedEncoder INSTANCE = new DeepNestedEncoder();

    @Override
    public final void encode(Object obj, Object objectEncoderContext) {
        if (obj == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) objectEncoderContext;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Class<ProtoTagAnnotation> tagClass = ProtoTagAnnotation.class;
        Class<ProtoTagAnnotation> outerTagClass = ProtoTagAnnotation.class;
        // The innermost binding wraps a tag value of 1, its chain is given index 2, and the outer
        // chain index 3. The result is registered once, when the class loads.
        DescriptorRegistry.register(ProtoTagBinder.bind(ProtoTagAnnotation.class, ProtoTagChain.withIndex(ProtoTagBinder.bind(outerTagClass, ProtoTagChain.withIndex(ProtoTagBinder.bind(tagClass, new ProtoTagValue(1)), 2)), 3)));
    }
}
