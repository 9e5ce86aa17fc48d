/*
 * Firebase ObjectEncoder for EventMetrics whose class initializer registers a nested field
 * descriptor with EncoderRegistry before INSTANCE can be used.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class EventMetricsObjectEncoder implements ObjectEncoder {
    public static final EventMetricsObjectEncoder INSTANCE = new EventMetricsObjectEncoder();

    static {
        // Built inside out: an IntEncoder(1) is wrapped by MetricsBuilder.of for EventMetrics,
        // then each further layer is tagged by MetricsField.at with 2, 3 and 4 before being
        // wrapped again.
        EncoderRegistry.register(MetricsBuilder.of(EventMetrics.class,
                MetricsField.at(MetricsBuilder.of(EventMetrics.class, MetricsField.at(
                        MetricsBuilder.of(EventMetrics.class, MetricsField.at(MetricsBuilder.of(EventMetrics.class,
                                new IntEncoder(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object datum, Object context) {
        if (datum == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
