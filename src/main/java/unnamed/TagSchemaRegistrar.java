/*
 * At class load, builds a schema for EncodedMessage with ProtobufTagAnnotation(1) and makes it
 * unmodifiable; INSTANCE is the shared registrar.
 */
package unnamed;

public final class TagSchemaRegistrar implements ConfigRegistry0 {
    public static final TagSchemaRegistrar INSTANCE = new TagSchemaRegistrar();

    static {
        UnmodifiableMaps.makeUnmodifiable(ClassSchemaBuilder.create(EncodedMessage.class, new ProtobufTagAnnotation(1)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext encoderContext = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
