package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class MetricRecordEncoder2 implements ObjectEncoder {
    public static final MetricRecordEncoder2 instance;

    static {
        instance = new MetricRecordEncoder2();
        // The class is built once and the instance shared, so registration runs once per class
        // load.
        Class<MetricRecord> c = MetricRecord.class;
        EncoderRegistry.register(EncoderConfigBuilder.create(MetricRecord.class, FieldTagging.withTag(EncoderConfigBuilder.create(c, new EncoderFactoryStep(1)), 2)));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object obj2) {
        // Encoding is not supported: every call throws.
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
