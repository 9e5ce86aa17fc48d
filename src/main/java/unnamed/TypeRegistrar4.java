/*
 * Encoder singleton whose static initializer builds an unmodifiable, three-level nested binding of
 * MessageType: the innermost binds it to builder 1, and each outer level wraps the previous one
 * with index 2, then 3.
 */
package unnamed;

public final class TypeRegistrar4 implements MessageEncoder {

    public static final TypeRegistrar4 INSTANCE = new TypeRegistrar4();

    static {
        Class<MessageType> messageTypeClass = MessageType.class;
        Class<MessageType> messageTypeClass1 = MessageType.class;
        UnmodifiableMaps.wrap(ClassBuilder.bind(MessageType.class, ConfigRegistry.withIndex(ClassBuilder.bind(messageTypeClass1, ConfigRegistry.withIndex(ClassBuilder.bind(messageTypeClass, new ConfigBuilder2(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        if (obj == null) {
            EncodingSink ctx = (EncodingSink) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
