/*
 * Singleton ValueEncoder with the same class-load map construction and encode behaviour as
 * ClassSchemaRegistrar, but with its own INSTANCE. Seven Option.class-keyed single-entry maps are
 * nested, with FieldOptions(1) at the core and ImmutableMapFactory.create tags 2 to 7 going
 * outward.
 */
package unnamed;

public final class ClassSchemaRegistrarCopy implements ValueEncoder {
    public static final ClassSchemaRegistrarCopy INSTANCE = new ClassSchemaRegistrarCopy();

    static {
        // Same nested map initialization as ClassSchemaRegistrar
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
        // A null first argument first has parameter2 cast to EncoderContext, which itself throws
        // ClassCastException for any other type, and then throws NullPointerException through
        // throw null. Non-null input throws ClassCastException directly.
        if (parameter1 == null) {
            EncoderContext context = (EncoderContext) parameter2;
            throw null;
        }
        throw new ClassCastException();
    }
}
