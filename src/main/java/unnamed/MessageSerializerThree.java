/*
 * Singleton Encoder whose class initializer registers a TypeMap for EncodedMessage. The map is
 * built by nesting FieldTag(1) inside chain calls with 2, 3, 4 and 5. Its encode never returns
 * normally: a null value raises NullPointerException through throw null, and any other value
 * raises ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class MessageSerializerThree implements Encoder {
    public static final MessageSerializerThree INSTANCE = new MessageSerializerThree();

    static {
        TypeRegistry.register(TypeMap.wrap(EncodedMessage.class,
                ChainedBinder.chain(TypeMap.wrap(EncodedMessage.class, ChainedBinder.chain(TypeMap.wrap(EncodedMessage.class, ChainedBinder.chain(TypeMap.wrap(EncodedMessage.class, ChainedBinder.chain(TypeMap.wrap(EncodedMessage.class, new FieldTag(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public void encode(Object value, Object ctx) {
        if (value == null) {
            ObjectEncoderContext output = (ObjectEncoderContext)ctx;
            throw null;
        }
        throw new ClassCastException();
    }
}
