/*
 * Singleton encoder whose static block builds a schema for EncodedMessage. The schema nests a
 * protobuf tag annotation for field 1 inside a tag factory call with argument 2, then copies the
 * result into an unmodifiable map.
 */
package unnamed;

/**
 * Singleton encoder for {@link EncodedMessage} values.
 */
public final class ProtoTypeRegistrar implements Encoder {
    public static final ProtoTypeRegistrar INSTANCE = new ProtoTypeRegistrar();

    static {
        ClassSchemaBuilder schema = ClassSchemaBuilder.of(EncodedMessage.class,
                TagFactory.create(
                        ClassSchemaBuilder.of(EncodedMessage.class,
                                new ProtobufTagAnnotation(1)),
                        2));
        UnmodifiableMaps.copyOf(schema);
    }

    @Override
    public final void accept(Object value, Object context) {
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
