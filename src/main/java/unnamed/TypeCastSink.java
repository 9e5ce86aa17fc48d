/*
 * Singleton encoder whose static block builds an unmodifiable field schema for ReportMessage, with
 * protobuf tag 1 wrapped in successive tag entries 2 through 5. Its accept never returns normally:
 * a null first argument throws NullPointerException, and any other argument throws
 * ClassCastException.
 */
package unnamed;

public final class TypeCastSink implements Encoder {
    public static final TypeCastSink INSTANCE = new TypeCastSink();

    static {
        Class<ReportMessage> classA = ReportMessage.class;
        Class<ReportMessage> classB = ReportMessage.class;
        Class<ReportMessage> classC = ReportMessage.class;
        Class<ReportMessage> classD = ReportMessage.class;
        UnmodifiableMaps.makeUnmodifiable(FieldSchemas.of(ReportMessage.class,
                TaggedEntries.withTag(FieldSchemas.of(classD, TaggedEntries.withTag(FieldSchemas.of(classC, TaggedEntries.withTag(FieldSchemas.of(classB, TaggedEntries.withTag(FieldSchemas.of(classA, new ProtobufTagAnnotation(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext context = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
