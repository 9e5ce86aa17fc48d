package unnamed;

/**
 * Stateless; share INSTANCE instead of creating new ones.
 */
public final class ProtoKeyEncoder2 implements Encoder {

    public static final ProtoKeyEncoder2 INSTANCE = new ProtoKeyEncoder2();

    static {
        UnmodifiableMaps.makeUnmodifiable(SingleEntryMaps.createSingleEntryMap(ProtoKey.class,
                TaggedMapFactory.create(SingleEntryMaps.createSingleEntryMap(ProtoKey.class,
                        TaggedMapFactory.create(SingleEntryMaps.createSingleEntryMap(ProtoKey.class, new IntMarker(1)), 2)), 3)));
    }

    // No value is ever encoded: null fails after the context cast, anything else is the wrong type.
    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            // throw null raises a NullPointerException; the cast above can throw
            // ClassCastException first.
            throw null;
        }
        throw new ClassCastException();
    }
}
