/*
 * Singleton value encoder. Its static block builds a nested read-only map keyed by Any.class, with
 * levels tagged 1 to 5 wrapped around an AnyFieldOptions(1). encode throws for every input: null
 * gives a NullPointerException and anything else gives a ClassCastException.
 */
package unnamed;

public final class SchemaRegistrar2 implements ValueEncoder {
    public static final SchemaRegistrar2 INSTANCE = new SchemaRegistrar2();

    static {
        UnmodifiableMaps.wrap(MapUtils2.of(Any.class, ImmutableMapFactory.create(MapUtils2.of(Any.class, ImmutableMapFactory.create(MapUtils2.of(Any.class, ImmutableMapFactory.create(MapUtils2.of(Any.class, ImmutableMapFactory.create(MapUtils2.of(Any.class, new AnyFieldOptions(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext encoderContext = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
