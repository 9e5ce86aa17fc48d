package unnamed;

/**
 * Encoder bound to {@link BindingTarget}; encoding always throws.
 */
public final class TargetSchemaBinding implements Encoder {

    /**
     * Shared stateless instance.
     */
    public static final TargetSchemaBinding INSTANCE = new TargetSchemaBinding();

    static {
        // Runs once at class load. It nests three single-entry mappings keyed by
        // BindingTarget.class, with values 1, 2 and 3 from the inside out.
        UnmodifiableMaps.makeUnmodifiable(
                ClassMapping.map(
                        BindingTarget.class,
                        ChainedBinder.chain(
                                ClassMapping.map(
                                        BindingTarget.class,
                                        ChainedBinder.chain(
                                                ClassMapping.map(
                                                        BindingTarget.class,
                                                        new ProtobufTagImpl(1)
                                                ),
                                                2
                                        )
                                ),
                                3
                        )
                )
        );
    }

    @Override
    public final void encode(Object value, Object context) {
        // A null value throws NullPointerException.
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        // Every non-null value throws ClassCastException.
        throw new ClassCastException();
    }
}
