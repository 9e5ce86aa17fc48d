/*
 * Singleton Encoder whose static initializer registers, once at class load, a binding chain for
 * EncodedMessage nested three levels deep using the numbers 1, 2 and 3. Its accept never encodes
 * anything: throw null raises NullPointerException for a null value, and any other value gets
 * ClassCastException.
 */
package unnamed;

public final class MessageSchemaRegistry implements Encoder {
    public static final MessageSchemaRegistry INSTANCE = new MessageSchemaRegistry();

    static {
        // Builds the nested field chain for the message type and registers it.
        TypeRegistration.register(MessageTypeBinding.of(EncodedMessage.class,
                MessageFieldStep.withTag(MessageTypeBinding.of(EncodedMessage.class,
                MessageFieldStep.withTag(MessageTypeBinding.of(EncodedMessage.class,
                new MessageFieldSeed(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object value, Object context) {
        if (value == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
