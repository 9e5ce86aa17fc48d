/*
 * Exposes one shared encoder whose class initializer registers MetricRecord bindings with
 * EncoderRegistry; its encode method never returns normally.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class MetricRecordEncoder implements ObjectEncoder {
    public static final MetricRecordEncoder INSTANCE = new MetricRecordEncoder();

    static {
        // Runs once, when the class is first initialized. It wraps an InitialBinding(1) in
        // alternating MetricRecord bindings and tags 2, 3 and 4, innermost first.
        EncoderRegistry.register(ClassBinding.bind(MetricRecord.class,
                TagBinding.tag(ClassBinding.bind(MetricRecord.class,
                        TagBinding.tag(ClassBinding.bind(MetricRecord.class,
                                TagBinding.tag(ClassBinding.bind(MetricRecord.class, new InitialBinding(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(final Object value, final Object context) {
        // Every call fails: null throws NullPointerException, anything else ClassCastException.
        if (value == null) {
            final ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
