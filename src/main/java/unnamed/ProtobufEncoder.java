package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Singleton ObjectEncoder whose class initialisation registers an EventMetrics encoder chain with
 * EncoderRegistry.
 */
public final class ProtobufEncoder implements ObjectEncoder {
    public static final ProtobufEncoder INSTANCE = new ProtobufEncoder();

    @Override
    public final void encode(Object o, Object o2) {
        if (o == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) o2;
            throw null;
        }
        throw new ClassCastException();
    }

    public ProtobufEncoder(){}

    static {
        // Built from the inside out: an IntEncoder(1) wrapped for EventMetrics, then wrapped again
        // with field tags 2, 3 and 4 in turn. Registration happens once, when the class is first
        // loaded.
        EncoderRegistry.register(MetricsBuilder.withEncoder(EventMetrics.class, MetricsField.withTag(MetricsBuilder.withEncoder(EventMetrics.class, MetricsField.withTag(MetricsBuilder.withEncoder(EventMetrics.class, MetricsField.withTag(MetricsBuilder.withEncoder(EventMetrics.class, new IntEncoder(1)), 2)), 3)), 4)));
    }
}
