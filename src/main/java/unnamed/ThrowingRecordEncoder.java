/*
 * Encoder singleton that never produces output: a null value throws a NullPointerException through
 * throw null, and any other value throws a ClassCastException. Its static block builds an
 * unmodifiable mapping of EncodedRecord to protobuf tag 1.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ThrowingRecordEncoder implements Encoder {

    public static final ThrowingRecordEncoder INSTANCE = new ThrowingRecordEncoder();

    static {
        UnmodifiableMaps.makeUnmodifiable(ClassMapping.of(EncodedRecord.class, new ProtobufTagImpl(1)));
    }

    @Override
    public void encode(Object value, Object context) {
        if (value == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
