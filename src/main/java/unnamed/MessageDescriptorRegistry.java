/*
 * Singleton Encoder whose class initializer builds a nested schema description for EncodedMessage
 * and passes it to UnmodifiableMaps.makeUnmodifiable.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class MessageDescriptorRegistry implements Encoder {
    public static final MessageDescriptorRegistry INSTANCE = new MessageDescriptorRegistry();

    static {
        Class<EncodedMessage> firstType = EncodedMessage.class;
        Class<EncodedMessage> secondType = EncodedMessage.class;
        // The nesting runs inside out. The innermost builder, for firstType, gets a
        // ProtobufTagAnnotation with tag 1. SchemaTagFactory wraps that with tag 2 for secondType,
        // and the outer call wraps that with tag 3 for EncodedMessage itself.
        UnmodifiableMaps.makeUnmodifiable(ClassSchemaBuilder.forType(EncodedMessage.class, SchemaTagFactory.create(ClassSchemaBuilder.forType(secondType, SchemaTagFactory.create(ClassSchemaBuilder.forType(firstType, new ProtobufTagAnnotation(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object message, Object context) {
        // Always fails: a null message throws NullPointerException, anything else ClassCastException.
        if (message == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
