package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class EventMetricsEncoder2 implements ObjectEncoder {
    public static final EventMetricsEncoder2 INSTANCE = new EventMetricsEncoder2();

    static {
        IntEncoder intEncoder = new IntEncoder(1);
        Class<EventMetrics> cls = EventMetrics.class;
        MetricsBuilder builderA = MetricsBuilder.of(cls, intEncoder);
        MetricsField fieldA = MetricsField.of(builderA, 2);
        Class<EventMetrics> cls2 = EventMetrics.class;
        MetricsBuilder builderA2 = MetricsBuilder.of(cls2, fieldA);
        MetricsField fieldA2 = MetricsField.of(builderA2, 3);
        Class<EventMetrics> cls3 = EventMetrics.class;
        MetricsBuilder builderA3 = MetricsBuilder.of(cls3, fieldA2);
        EncoderRegistry.register(builderA3);
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
