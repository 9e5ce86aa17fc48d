/*
 * Registers a descriptor built for ProtobufPropertyKey while the class loads: ProtobufTagImpl(1)
 * is mapped onto the key class, then bound with 2 and mapped again. Its encode method accepts no
 * value.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class PropertyKeyEncoderRegistrar implements Encoder {
    public static final PropertyKeyEncoderRegistrar INSTANCE = new PropertyKeyEncoderRegistrar();

    static {
        Class<ProtobufPropertyKey> keyClass = ProtobufPropertyKey.class;
        DescriptorRegistry.register(ClassMapping.map(ProtobufPropertyKey.class, ChainedBinder.bind(ClassMapping.map(keyClass, new ProtobufTagImpl(1)), 2)));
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
