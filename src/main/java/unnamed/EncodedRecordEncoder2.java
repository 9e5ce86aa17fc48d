package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class EncodedRecordEncoder2 implements ObjectEncoder {
    public static final EncodedRecordEncoder2 INSTANCE = new EncodedRecordEncoder2();

    static {
        Class<EncodedRecord> type = EncodedRecord.class;
        EncoderRegistry.register(RecordClassDescriptor.of(type,
                RecordTaggedDescriptor.withTag(RecordClassDescriptor.of(type, new EncoderFactory(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // A null value fails once the context is cast; any other value is of the wrong type
        if (value == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
