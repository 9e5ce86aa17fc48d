/*
 * Built the same way as the other registrars: the static block nests single-entry maps for Option
 * with tags 1 through 3, starting from FieldOptions(1), then makes the result unmodifiable. encode
 * always throws.
 */
package unnamed;

public final class OptionConverterRegistrar implements Encoder {
    public static final OptionConverterRegistrar INSTANCE = new OptionConverterRegistrar();

    static {
        UnmodifiableMaps.makeUnmodifiable(MapUtils2.createSingleEntryMap(Option.class, ImmutableMapFactory.create(MapUtils2.createSingleEntryMap(Option.class, ImmutableMapFactory.create(MapUtils2.createSingleEntryMap(Option.class, new FieldOptions(1)), 2)), 3)));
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
