/*
 * Firebase ObjectEncoder for EncodedRecord, exposed as a shared instance. Its static initializer
 * runs when the class is first loaded and registers a descriptor for EncodedRecord with
 * EncoderRegistry. The descriptor is built from an EncoderFactory created with 1, tagged with 2
 * through FieldTag.withTag.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class EncodedRecordEncoder implements ObjectEncoder {
    public static final EncodedRecordEncoder instance = new EncodedRecordEncoder();

    static {
        Class<EncodedRecord> type = EncodedRecord.class;
        EncoderRegistry.register(EncoderBuilder.of(type, FieldTag.withTag(EncoderBuilder.of(type, new EncoderFactory(1)), 2)));
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
