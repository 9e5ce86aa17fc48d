/*
 * Singleton encoder whose encode never returns normally: a null value reaches throw null and
 * raises NullPointerException, and any other value raises ClassCastException.
 */
package unnamed;

/**
 * (no comment)
 */
public final class ProtoObjectEncoder implements ValueEncoder {
    public static final ProtoObjectEncoder INSTANCE = new ProtoObjectEncoder();

    static {
        Class<TaggedField> firstKey = TaggedField.class;
        Class<TaggedField> secondKey = TaggedField.class;
        Class<TaggedField> thirdKey = TaggedField.class;
        // Runs once at class load. It nests TaggedField-keyed mappings with ProtobufTagImpl(1)
        // innermost and binds 2, 3 and 4 at each outer level, then wraps the result as
        // unmodifiable.
        UnmodifiableMaps.makeUnmodifiable(ClassMapping.with(TaggedField.class, ChainedBinder.bind(ClassMapping.with(thirdKey, ChainedBinder.bind(ClassMapping.with(secondKey, ChainedBinder.bind(ClassMapping.with(firstKey, new ProtobufTagImpl(1)), 2)), 3)), 4)));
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
