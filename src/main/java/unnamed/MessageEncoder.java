/*
 * Singleton encoder; loading the class registers a schema for EncodedMessage under protobuf tag 1.
 */
package unnamed;

public final class MessageEncoder implements iw9 {
    public static final MessageEncoder INSTANCE = new MessageEncoder();

    static {
        SchemaRegistry.register(ClassSchemaBuilder.of(EncodedMessage.class, new ProtobufTagAnnotation(1)));
    }

    @Override
    public final void a(Object obj, Object obj2) {
        // No value can be encoded here: both paths throw
        if (obj == null) {
            jw9 context = (jw9) obj2;
            // throw null raises a NullPointerException.
            throw null;
        }
        throw new ClassCastException();
    }
}
