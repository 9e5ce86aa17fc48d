/*
 * The static initializer runs once when the class loads. It nests ClassSchemaBuilder.build over
 * TaggedMessage with TagFactory.create for tags 1 through 6, starting from
 * ProtobufTagAnnotation(1), then passes the result to makeUnmodifiable.
 */
package unnamed;

public final class MessageConverterRegistrar implements Encoder {
    public static final MessageConverterRegistrar INSTANCE = new MessageConverterRegistrar();

    static {
        UnmodifiableMaps.makeUnmodifiable(ClassSchemaBuilder.build(TaggedMessage.class, TagFactory.create(ClassSchemaBuilder.build(TaggedMessage.class, TagFactory.create(ClassSchemaBuilder.build(TaggedMessage.class, TagFactory.create(ClassSchemaBuilder.build(TaggedMessage.class, TagFactory.create(ClassSchemaBuilder.build(TaggedMessage.class, TagFactory.create(ClassSchemaBuilder.build(TaggedMessage.class, new ProtobufTagAnnotation(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext encoderContext = (EncoderContext) obj2;
            // throw null raises NullPointerException, so encode never returns normally: it throws
            // that exception for a null obj and ClassCastException for anything else.
            throw null;
        }
        throw new ClassCastException();
    }
}
