/*
 * Singleton Encoder whose class initializer registers a TypeMap for EncodedMessage, built by
 * nesting FieldTag(1) inside chain calls with 2 and 3. Its encode never returns normally: a null
 * value raises NullPointerException and any other value raises ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class MessageSerializerTwo implements Encoder {
    public static final MessageSerializerTwo INSTANCE = new MessageSerializerTwo();

    static {
        TypeRegistry.register(TypeMap.wrap(EncodedMessage.class, ChainedBinder.chain(TypeMap.wrap(EncodedMessage.class, ChainedBinder.chain(TypeMap.wrap(EncodedMessage.class, new FieldTag(1)), 2)), 3)));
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
