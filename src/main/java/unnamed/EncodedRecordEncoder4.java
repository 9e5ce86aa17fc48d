package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class EncodedRecordEncoder4 implements ObjectEncoder {
    public static final EncodedRecordEncoder4 instance;

    static {
        // The class is built once and the instance shared, so registration runs once per class
        // load.
        instance = new EncodedRecordEncoder4();
        Class<EncodedRecord> c = EncodedRecord.class;
        EncoderRegistry.register(EncoderBuilder.create(EncodedRecord.class, TagApplier.withTag(EncoderBuilder.create(c, new EncoderFactory(1)), 2)));
    }

    @Override 
    public final void encode(Object obj, Object obj2) {
        // Encoding is not supported: every call throws.
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
