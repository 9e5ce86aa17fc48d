package unnamed;

/**
 * Every call to encode throws, so registering this encoder makes any field it handles fail at
 * encode time.
 */
public final class UnsupportedEncoder implements FieldEncoder {
    public static final UnsupportedEncoder INSTANCE = new UnsupportedEncoder();

    static {
        PropertyMaps.unmodifiable(MapUtils2.createSingleEntryMap(Option.class, new TaggedFieldOptions(1)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Encoding is never supported: null fails with an NPE, anything else with a ClassCastException
        if (obj == null) {
            // When obj is null, the cast runs first, so a second argument that isn't an
            // EncoderContext throws ClassCastException instead of the NPE.
            EncoderContext encoderContext = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
