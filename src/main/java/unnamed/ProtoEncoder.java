/*
 * An ObjectEncoder singleton tied to MetricRecord: its static block builds a chain of field
 * descriptor steps, and encode throws for every input.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ProtoEncoder implements ObjectEncoder {
    public static final ProtoEncoder INSTANCE = new ProtoEncoder();

    static {
        // Chains the descriptor steps for tags 1 to 11.
        EncoderDescriptors.create(EncoderConfigBuilder.forType(MetricRecord.class,
                EncoderBuilderStep.next(EncoderConfigBuilder.forType(MetricRecord.class,
                EncoderBuilderStep.next(EncoderConfigBuilder.forType(MetricRecord.class,
                EncoderBuilderStep.next(EncoderConfigBuilder.forType(MetricRecord.class,
                EncoderBuilderStep.next(EncoderConfigBuilder.forType(MetricRecord.class,
                EncoderBuilderStep.next(EncoderConfigBuilder.forType(MetricRecord.class,
                EncoderBuilderStep.next(EncoderConfigBuilder.forType(MetricRecord.class,
                EncoderBuilderStep.next(EncoderConfigBuilder.forType(MetricRecord.class,
                EncoderBuilderStep.next(EncoderConfigBuilder.forType(MetricRecord.class,
                EncoderBuilderStep.next(EncoderConfigBuilder.forType(MetricRecord.class,
                EncoderBuilderStep.next(EncoderConfigBuilder.forType(MetricRecord.class,
                new InitialStep(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }
}
