/*
 * Singleton Encoder whose static initializer builds a schema for EncodedMessage from protobuf tag
 * annotations nested with numbers 1 through 5 and makes the result unmodifiable. encode never
 * returns normally: it throws NullPointerException for null input and ClassCastException for
 * anything else.
 */
package unnamed;

public final class DefaultSerializer implements Encoder {
    public static final DefaultSerializer INSTANCE = new DefaultSerializer();

    static {
        UnmodifiableMaps.makeUnmodifiable(ClassSchemaBuilder.build(EncodedMessage.class, TagFactory.create(ClassSchemaBuilder.build(EncodedMessage.class, TagFactory.create(ClassSchemaBuilder.build(EncodedMessage.class, TagFactory.create(ClassSchemaBuilder.build(EncodedMessage.class, TagFactory.create(ClassSchemaBuilder.build(EncodedMessage.class, new ProtobufTagAnnotation(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void encode(Object obj, Object objContext) {
        if (obj == null) {
            EncoderContext context = (EncoderContext) objContext;
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }
}
