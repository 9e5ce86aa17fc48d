/*
 * Shared encoder instance. Its static block registers one descriptor built by nesting FieldTag
 * annotation chains: the innermost TagValue is 1, and each wrap outward adds 2, 3 and then 4.
 * encode never returns normally; a null value throws NullPointerException and any other value
 * throws ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ObjectEncoderStub implements ObjectEncoder {
    public static final ObjectEncoderStub INSTANCE = new ObjectEncoderStub();

    static {
        DescriptorRegistry.register(AnnotationChain.of(FieldTag.class, TagWrapper.wrap(AnnotationChain.of(FieldTag.class, TagWrapper.wrap(AnnotationChain.of(FieldTag.class, TagWrapper.wrap(AnnotationChain.of(FieldTag.class, new TagValue(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
