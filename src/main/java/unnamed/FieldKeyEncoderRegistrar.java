/*
 * Registers a descriptor built for ProtobufFieldKey while the class loads. Its encode method
 * accepts no value at all.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class FieldKeyEncoderRegistrar implements Encoder {
    public static final FieldKeyEncoderRegistrar INSTANCE = new FieldKeyEncoderRegistrar();

    static {
        Class<ProtobufFieldKey> keyClass = ProtobufFieldKey.class;
        Class<ProtobufFieldKey> sameKeyClass = ProtobufFieldKey.class;
        // The descriptor is built from the inside out: TagValue(1) is mapped onto the key class,
        // then bound with 2, mapped again, then bound with 3 and mapped a third time.
        DescriptorRegistry.register(PropertyMapper.map(ProtobufFieldKey.class, TagBinder.bind(PropertyMapper.map(sameKeyClass, TagBinder.bind(PropertyMapper.map(keyClass, new TagValue(1)), 2)), 3)));
    }

    // The encoded type is never instantiated, so every value is rejected.
    @Override
    public final void encode(Object value, Object context) {
        // A null value ends in a NullPointerException from throw null; any other value ends in
        // ClassCastException.
        if (value == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
