/*
 * Singleton encoder whose static block builds an unmodifiable field schema for EventMessage, with
 * protobuf tag 1 wrapped in tag 2. Its accept never returns normally.
 */
package unnamed;

public final class ProtoTypeSink implements Encoder {
    public static final ProtoTypeSink INSTANCE = new ProtoTypeSink();

    static {
        Class<EventMessage> messageClass = EventMessage.class;
        UnmodifiableMaps.makeUnmodifiable(FieldSchemaList.of(EventMessage.class, TaggedFields.withTag(FieldSchemaList.of(messageClass, new ProtobufTag(1)), 2)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // A null first argument throws NullPointerException, and any other argument throws
        // ClassCastException.
        if (obj == null) {
            EncoderContext context = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
