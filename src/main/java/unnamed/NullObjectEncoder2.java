/*
 * Encoder for values that must be null: null writes nothing, and anything else calls
 * Unreachable.fail.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class NullObjectEncoder2 implements ObjectEncoder<Object> {
    public static final NullObjectEncoder2 INSTANCE = new NullObjectEncoder2();

    @Override // com.google.firebase.encoders.ObjectEncoder
    public void encode(Object obj, ObjectEncoderContext objectEncoderContext) {
        if (obj != null) {
            Unreachable.fail();
        }
    }
}
