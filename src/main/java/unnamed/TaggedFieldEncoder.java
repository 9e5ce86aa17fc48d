/*
 * ObjectEncoder whose static block registers a descriptor for EncodedRecord when the class loads.
 * encode produces no output: a null object leads to throw null, which raises a
 * NullPointerException, and any other object raises ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class TaggedFieldEncoder implements ObjectEncoder {
    public static final TaggedFieldEncoder INSTANCE = new TaggedFieldEncoder();

    // Registers the descriptors for field tags 1, 2 and 3
    static {
        Class<EncodedRecord> recordClass = EncodedRecord.class;
        Class<EncodedRecord> recordClass1 = EncodedRecord.class;
        // The calls nest from the inside out: a descriptor with ProtoTag 1, tag 2 appended,
        // wrapped in a new descriptor, tag 3 appended, wrapped again, then registered.
        EncoderRegistry.register(DescriptorFactory.create(EncodedRecord.class, TagAppender.withTag(DescriptorFactory.create(recordClass1, TagAppender.withTag(DescriptorFactory.create(recordClass, new ProtoTag(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
