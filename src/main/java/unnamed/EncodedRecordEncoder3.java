package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class EncodedRecordEncoder3 implements ObjectEncoder {
    public static final EncodedRecordEncoder3 INSTANCE = new EncodedRecordEncoder3();

    @Override
    public final void encode(final Object value, final Object context) {
        // Every call fails: null throws NullPointerException, anything else ClassCastException.
        if (value == null) {
            final ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
    
    static {
        // Runs once, when the class is first initialized, and registers EncodedRecord with
        // EncoderFactory(1).
        EncoderRegistry.register(EncoderBuilder.create(EncodedRecord.class, new EncoderFactory(1)));
    }
}
