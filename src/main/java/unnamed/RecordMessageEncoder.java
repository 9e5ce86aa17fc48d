/*
 * Singleton message encoder whose static block builds a field descriptor for RecordMessage from
 * nested property maps and does not keep the result.
 */
package unnamed;

public final class RecordMessageEncoder implements MessageEncoder {
    public static final RecordMessageEncoder INSTANCE = new RecordMessageEncoder();

    static {
        Class<RecordMessage> type = RecordMessage.class;
        Class<RecordMessage> type1 = RecordMessage.class;
        // Tags nest from the inside out: 1 is the innermost annotation, wrapped by 2, then by 3.
        FieldDescriptorFactory.create(PropertyMapFactory.of(RecordMessage.class,
                TagPropertyHelper.withTag(PropertyMapFactory.of(type1,
                        TagPropertyHelper.withTag(PropertyMapFactory.of(type, new ProtoTagAnnotation(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object message, Object context) {
        if (message == null) {
            EncodingContext encoder = (EncodingContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
