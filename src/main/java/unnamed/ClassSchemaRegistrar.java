/*
 * Singleton ValueEncoder whose static initializer runs once when the class loads. It nests seven
 * single-entry maps keyed by Option.class, with FieldOptions(1) innermost and each outer level
 * wrapped through ImmutableMapFactory.create with tags 2 up to 7. The outermost map is then passed
 * to UnmodifiableMaps.makeUnmodifiable.
 */
package unnamed;

public final class ClassSchemaRegistrar implements ValueEncoder {
    public static final ClassSchemaRegistrar INSTANCE = new ClassSchemaRegistrar();

    static {
        // Nested single-entry maps keyed by Option
        UnmodifiableMaps.makeUnmodifiable(MapUtils2.createSingleEntryMap(Option.class,
                ImmutableMapFactory.create(MapUtils2.createSingleEntryMap(Option.class,
                ImmutableMapFactory.create(MapUtils2.createSingleEntryMap(Option.class,
                ImmutableMapFactory.create(MapUtils2.createSingleEntryMap(Option.class,
                ImmutableMapFactory.create(MapUtils2.createSingleEntryMap(Option.class,
                ImmutableMapFactory.create(MapUtils2.createSingleEntryMap(Option.class,
                ImmutableMapFactory.create(MapUtils2.createSingleEntryMap(Option.class,
                new FieldOptions(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void encode(Object parameter1, Object parameter2) {
        // Every call ends in an exception. A null first argument reaches throw null, which raises
        // NullPointerException after the second argument is cast to EncoderContext. Any other
        // first argument gets ClassCastException.
        if (parameter1 == null) {
            EncoderContext context = (EncoderContext) parameter2;
            throw null;
        }
        throw new ClassCastException();
    }
}
