/*
 * An encoder whose encode never completes normally: a null object reaches throw null, which raises
 * a NullPointerException, and any other object raises ClassCastException. Loading the class
 * registers an IntEncoder(1) for EventMetrics.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ThrowingObjectEncoder2 implements ObjectEncoder {
    public static final ThrowingObjectEncoder2 INSTANCE = new ThrowingObjectEncoder2();

    @Override
    public final void encode(Object obj, Object encoderContext) {
        if (obj == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }

    static {
        EncoderRegistry.register(MetricsBuilder.of(EventMetrics.class, new IntEncoder(1)));
    }
}
