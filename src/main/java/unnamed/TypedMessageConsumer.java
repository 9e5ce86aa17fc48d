/*
 * Singleton encoder for typed messages. Its static block registers a nested schema description,
 * tagged 1, 2 and then 3, when the class is first loaded.
 */
package unnamed;

public final class TypedMessageConsumer implements ValueEncoder {
    public static final TypedMessageConsumer INSTANCE = new TypedMessageConsumer();

    static {
        SchemaRegistry.register(MessageSchemas.describe(MessageType.class, MessageTags.withTag(MessageSchemas.describe(MessageType.class, MessageTags.withTag(MessageSchemas.describe(MessageType.class, new MessageTagValue(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object message, Object context) {
        if (message == null) {
            EncoderContext args = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
