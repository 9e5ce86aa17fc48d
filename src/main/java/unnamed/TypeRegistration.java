/*
 * Shared encoder whose class initialization wraps single-entry maps keyed by Option.class, with
 * ProtoFieldOptions(1) innermost and ImmutableMapFactory.create applied with 2, 3 and 4 outward,
 * and then makes the result unmodifiable.
 */
package unnamed;

public final class TypeRegistration implements Encoder {
    public static final TypeRegistration INSTANCE = new TypeRegistration();

    static {
        Class<Option> optionClass1 = Option.class;
        Class<Option> optionClass2 = Option.class;
        Class<Option> optionClass3 = Option.class;
        UnmodifiableMaps.makeUnmodifiable(MapUtils2.createSingleEntryMap(Option.class, ImmutableMapFactory.create(MapUtils2.createSingleEntryMap(optionClass3, ImmutableMapFactory.create(MapUtils2.createSingleEntryMap(optionClass2, ImmutableMapFactory.create(MapUtils2.createSingleEntryMap(optionClass1, new ProtoFieldOptions(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object obj, Object value) {
        // encode always throws: a NullPointerException from throw null when obj is null, otherwise
        // a ClassCastException.
        if (obj == null) {
            EncoderContext context = (EncoderContext) value;
            throw null;
        }
        throw new ClassCastException();
    }
}
