/*
 * Singleton iw9 whose static initializer nests ClassSchemaBuilder.describe calls for
 * EncodedMessage with tags 1, 2 and 3, passes the result to UnmodifiableMaps.makeUnmodifiable and
 * discards it.
 */
package unnamed;

public final class EncodedMessageTypeRegistrar implements iw9 {
    public static final EncodedMessageTypeRegistrar INSTANCE = new EncodedMessageTypeRegistrar();

    static {
        UnmodifiableMaps.makeUnmodifiable(ClassSchemaBuilder.describe(EncodedMessage.class, TagFieldFactory.create(ClassSchemaBuilder.describe(EncodedMessage.class, TagFieldFactory.create(ClassSchemaBuilder.describe(EncodedMessage.class, new ProtobufTagAnnotation(1)), 2)), 3)));
    }

    // Encoding of this type is not supported; every call fails.
    @Override
    public final void a(Object obj, Object obj2) {
        // A null first argument gives NullPointerException and anything else ClassCastException;
        // the second argument is never read.
        if (obj == null) {
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }
}
