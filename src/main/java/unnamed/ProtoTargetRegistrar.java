/*
 * Singleton Encoder for ProtoTarget whose static initializer nests ClassMapping.of and
 * ChainedBinder.bind calls with tags 1 to 4 and wraps the result as unmodifiable.
 */
package unnamed;

public final class ProtoTargetRegistrar implements Encoder {
    public static final ProtoTargetRegistrar INSTANCE = new ProtoTargetRegistrar();

    static {
        // The innermost mapping starts from ProtobufTagImpl(1), and each enclosing bind applies
        // the next tag, 2 to 4.
        UnmodifiableMaps.makeUnmodifiable(ClassMapping.of(ProtoTarget.class,
                ChainedBinder.bind(ClassMapping.of(ProtoTarget.class,
                        ChainedBinder.bind(ClassMapping.of(ProtoTarget.class,
                                ChainedBinder.bind(ClassMapping.of(ProtoTarget.class,
                                        new ProtobufTagImpl(1)), 2)), 3)), 4)));
    }

    // Encoding is unsupported: this always throws.
    @Override
    public final void encode(Object obj, Object context) {
        if (obj == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            // A null object still casts the context first, so a wrong context type gives
            // ClassCastException before the NullPointerException.
            throw null;
        }
        throw new ClassCastException();
    }
}
