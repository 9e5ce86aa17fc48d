/*
 * Supplies a shared singleton Firebase ObjectEncoder and builds a "clientMetrics" field descriptor
 * when the class loads. Its encode method ends every call with an exception, so callers never get
 * a normal return.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ClientMetricsEncoder implements ObjectEncoder {
    public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();

    static {
        FieldDescriptor.of("clientMetrics");
    }

    // Always fails: null values throw, any other value is rejected.
    @Override
    public final void encode(Object value, Object encoderContext) {
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            // In Java, throw null raises a NullPointerException, so null input fails with a
            // different exception type than non-null input.
            throw null;
        }
        throw new ClassCastException();
    }
}
