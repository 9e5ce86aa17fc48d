package unnamed;

public final class MessageMapFieldBuilder implements ValueEncoder {
    public static final MessageMapFieldBuilder INSTANCE = new MessageMapFieldBuilder();

    static {
        UnmodifiableMaps.makeUnmodifiable(OptionSchemaBuilder.of(EncodedOption.class,
                OptionTagFactory.create(OptionSchemaBuilder.of(EncodedOption.class, new OptionTag(1)), 2)));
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
