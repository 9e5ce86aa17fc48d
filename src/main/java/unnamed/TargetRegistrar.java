/*
 * MessageEncoder singleton whose static block builds a five-level MessageTarget mapping, tagged 1
 * through 5, and passes it to makeUnmodifiable.
 */
package unnamed;

public final class TargetRegistrar implements MessageEncoder {
    public static final TargetRegistrar instance = new TargetRegistrar();

    static {
        Class<MessageTarget> first = MessageTarget.class;
        Class<MessageTarget> second = MessageTarget.class;
        Class<MessageTarget> third = MessageTarget.class;
        Class<MessageTarget> fourth = MessageTarget.class;
        UnmodifiableMaps.makeUnmodifiable(ClassMapping.mapping(MessageTarget.class,
                TagMaps.withTag(ClassMapping.mapping(fourth, TagMaps.withTag(ClassMapping.mapping(third, TagMaps.withTag(ClassMapping.mapping(second, TagMaps.withTag(ClassMapping.mapping(first, new TargetTag(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
