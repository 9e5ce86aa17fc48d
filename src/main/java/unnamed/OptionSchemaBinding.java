package unnamed;

/**
 * Encoder bound to {@link Option}; encoding always throws.
 */
public final class OptionSchemaBinding implements Encoder {

    /**
     * Shared stateless instance.
     */
    public static final OptionSchemaBinding INSTANCE = new OptionSchemaBinding();

    static {
        // Runs once at class load. It nests three single-entry maps keyed by Option.class, with
        // values 1, 2 and 3 from the inside out.
        UnmodifiableMaps.makeUnmodifiable(
                MapUtils2.createSingleEntryMap(
                        Option.class,
                        ImmutableMapFactory.create(
                                MapUtils2.createSingleEntryMap(
                                        Option.class,
                                        ImmutableMapFactory.create(
                                                MapUtils2.createSingleEntryMap(
                                                        Option.class,
                                                        new OptionFieldTag(1)
                                                ), 2
                                        )
                                ), 3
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
