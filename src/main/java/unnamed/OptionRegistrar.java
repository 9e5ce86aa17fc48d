/*
 * Singleton Encoder for Option whose static initializer builds a field description with tags 1 and
 * 2 through nested describe and withTag calls, then wraps it as unmodifiable.
 */
package unnamed;

public final class OptionRegistrar implements Encoder {
    public static final OptionRegistrar INSTANCE = new OptionRegistrar();

    static {
        UnmodifiableMaps.makeUnmodifiable(OptionDescriptor.describe(Option.class,
                TagBuilder.withTag(OptionDescriptor.describe(Option.class, new FieldTag(1)), 2)));
    }

    // Encoding is unsupported: this always throws.
    @Override
    public final void encode(Object obj, Object context) {
        if (obj == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            // throw null raises NullPointerException, but the cast above runs first, so a
            // non-EncoderContext context gives ClassCastException instead.
            throw null;
        }
        throw new ClassCastException();
    }
}
