package unnamed;

public final class MessageFieldBuilder implements ValueEncoder {
    public static final MessageFieldBuilder INSTANCE = new MessageFieldBuilder();

    static {
        UnmodifiableMaps.makeUnmodifiable(ClassSchemaBuilder.of(EncodedMessage.class,
                MessageTagFactory.create(ClassSchemaBuilder.of(EncodedMessage.class,
                MessageTagFactory.create(ClassSchemaBuilder.of(EncodedMessage.class,
                MessageTagFactory.create(ClassSchemaBuilder.of(EncodedMessage.class,
                MessageTagFactory.create(ClassSchemaBuilder.of(EncodedMessage.class,
                MessageTagFactory.create(ClassSchemaBuilder.of(EncodedMessage.class,
                MessageTagFactory.create(ClassSchemaBuilder.of(EncodedMessage.class, new MessageTag(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void encode(Object value, Object target) {
        if (value == null) {
            EncodingContext encodingContext = (EncodingContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
