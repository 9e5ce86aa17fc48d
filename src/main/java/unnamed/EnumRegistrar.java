/*
 * Encoder singleton whose class setup builds a field descriptor from three nested tag annotations.
 * Its `accept` never encodes anything.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class EnumRegistrar implements Encoder {
    public static final EnumRegistrar INSTANCE = new EnumRegistrar();

    static {
        // The tags are layered from the inside out: tag value 1 is wrapped with tag 2, then with
        // tag 3, and the result is passed to `FieldDescriptors.build`.
        Class<MetricProtoTag> tagClass = MetricProtoTag.class;
        Class<MetricProtoTag> tagClass2 = MetricProtoTag.class;
        FieldDescriptors.build(MetricTagAnnotations.with(MetricProtoTag.class,
                MetricTagBuilder.withTag(MetricTagAnnotations.with(tagClass2,
                        MetricTagBuilder.withTag(MetricTagAnnotations.with(tagClass, new MetricTagValue(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object value, Object encoderContext) {
        // Always fails: a null value throws NullPointerException, any other ClassCastException.
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
