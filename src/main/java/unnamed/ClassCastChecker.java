/*
 * Encoder singleton whose static block builds a descriptor from four chained ProtobufTag
 * properties, tagged 1 to 4, and discards the result. encode never returns normally; every path
 * throws.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ClassCastChecker implements Encoder {
    public static final ClassCastChecker INSTANCE = new ClassCastChecker();

    static {
        Class<ProtobufTag> tagType = ProtobufTag.class;
        Class<ProtobufTag> nextTagType = ProtobufTag.class;
        Class<ProtobufTag> lastTagType = ProtobufTag.class;
        DescriptorFactory.create(TaggedProperty.of(ProtobufTag.class, PropertyChain.next(TaggedProperty.of(lastTagType, PropertyChain.next(TaggedProperty.of(nextTagType, PropertyChain.next(TaggedProperty.of(tagType, new ProtobufTagImpl(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object obj, Object value) {
        // With a null obj, value must cast to ObjectEncoderContext or a ClassCastException comes
        // first; after that, throw null raises a NullPointerException.
        if (obj == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) value;
            throw null;
        }
        throw new ClassCastException();
    }
}
