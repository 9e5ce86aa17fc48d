/*
 * Value encoder whose static setup builds a nested chain of TargetAnnotation mappings tagged 1, 2
 * and 3.
 */
package unnamed;

public final class TargetTypeRegistrar implements ValueEncoder {

    public static final TargetTypeRegistrar instance = new TargetTypeRegistrar();

    static {
        // The innermost mapping holds tag 1, and each outer ChainedBinder.chain adds the next tag.
        UnmodifiableMaps.makeUnmodifiable(ClassMapping.mapping(TargetAnnotation.class, ChainedBinder.chain(ClassMapping.mapping(TargetAnnotation.class, ChainedBinder.chain(ClassMapping.mapping(TargetAnnotation.class, new ProtobufTagImpl(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        // A null value throws NullPointerException; any other value throws ClassCastException.
        if (value == null) {
            EncoderContext context = (EncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
