/*
 * Singleton encoder whose encode never returns normally: a null object reaches throw null and
 * raises NullPointerException, and any other object raises ClassCastException.
 */
package unnamed;

public final class ProtoRecordEncoder implements ValueEncoder {

    public static final ProtoRecordEncoder INSTANCE = new ProtoRecordEncoder();

    static {
        Class<TaggedRecord> firstKey = TaggedRecord.class;
        Class<TaggedRecord> secondKey = TaggedRecord.class;
        Class<TaggedRecord> thirdKey = TaggedRecord.class;
        // Runs once at class load. It nests TaggedRecord-keyed schema entries with
        // ProtobufTagAnnotation(1) innermost and passes 2, 3 and 4 to TagFactory.create at each
        // outer level, then makes the result unmodifiable.
        UnmodifiableMaps.makeUnmodifiable(ClassSchemaBuilder.with(TaggedRecord.class, TagFactory.create(ClassSchemaBuilder.with(thirdKey, TagFactory.create(ClassSchemaBuilder.with(secondKey, TagFactory.create(ClassSchemaBuilder.with(firstKey, new ProtobufTagAnnotation(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object obj, Object context) {
        if (obj == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
