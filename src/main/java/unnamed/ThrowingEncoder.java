/*
 * Firebase ObjectEncoder singleton whose encode always throws: NullPointerException for a null
 * value, ClassCastException otherwise. Loading the class registers a tagged EncoderBuilder for
 * EncodedRecord.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ThrowingEncoder implements ObjectEncoder {

    public static final ThrowingEncoder INSTANCE = new ThrowingEncoder();

    static {
        EncoderRegistry.register(EncoderBuilder.of(EncodedRecord.class,
                FieldTag.withTag(EncoderBuilder.of(EncodedRecord.class, new EncoderFactory(1)), 2)));
    }

    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext ctx = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
