package unnamed;

public final class StrictConfigEncoder implements Encoder {

    public static final StrictConfigEncoder INSTANCE = new StrictConfigEncoder();

    static {
        // Builds nested ConfigAnnotation mappings tagged 1 and 2 and makes them unmodifiable when
        // the class loads.
        NegatedTypesaferMap.makeUnmodifiable(
                ConfigMapping.builder(ConfigAnnotation.class,
                        IconMapper.create(
                                ConfigMapping.builder(ConfigAnnotation.class,
                                        new ProtobufAnnotation(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object ctx) {
        // The encoded type has no instances: null fails on access, anything else is the wrong type.
        if (value == null) {
            // throw null raises a NullPointerException.
            throw null;
        }
        throw new ClassCastException();
    }
}
