/*
 * Firebase ObjectEncoder for EventMetrics, exposed as a shared instance. Loading the class
 * registers a descriptor with EncoderRegistry.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class EventMetricsEncoder implements ObjectEncoder {
    public static final EventMetricsEncoder instance = new EventMetricsEncoder();

    static {
        Class<EventMetrics> type = EventMetrics.class;
        // Read it from the inside out. An IntEncoder created with 1 is wrapped by
        // MetricsField.withTag seven times, with tags 2 through 8. Each wrapped result passes
        // through MetricsBuilder.of for EventMetrics, giving eight numbers in all.
        EncoderRegistry.register(MetricsBuilder.of(type, MetricsField.withTag(MetricsBuilder.of(type, MetricsField.withTag(MetricsBuilder.of(type, MetricsField.withTag(MetricsBuilder.of(type, MetricsField.withTag(MetricsBuilder.of(type, MetricsField.withTag(MetricsBuilder.of(type, MetricsField.withTag(MetricsBuilder.of(type, MetricsField.withTag(MetricsBuilder.of(type, new IntEncoder(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)));
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
