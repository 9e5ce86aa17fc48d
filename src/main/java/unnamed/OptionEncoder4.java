package unnamed;

/**
 * Stateless; share INSTANCE instead of creating new ones.
 */
public final class OptionEncoder4 implements Encoder {

    public static final OptionEncoder4 INSTANCE = new OptionEncoder4();

    static {
        UnmodifiableMaps.makeUnmodifiable(MapUtils2.createSingleEntryMap(Option.class,
                ImmutableMapFactory.create(MapUtils2.createSingleEntryMap(Option.class,
                        ImmutableMapFactory.create(MapUtils2.createSingleEntryMap(Option.class,
                                ImmutableMapFactory.create(MapUtils2.createSingleEntryMap(Option.class, new OptionTag(1)), 2)), 3)), 4)));
    }

    // No value is ever encoded: null fails after the context cast, anything else is the wrong type.
    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            // throw null raises a NullPointerException; a non-EncoderContext context throws
            // ClassCastException first.
            throw null;
        }
        throw new ClassCastException();
    }
}
