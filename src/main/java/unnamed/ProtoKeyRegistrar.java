/*
 * Singleton Encoder for ProtoKey whose static initializer builds a description with tags 1 to 5
 * and wraps it as unmodifiable. encode throws NullPointerException for a null object and
 * ClassCastException for anything else.
 */
package unnamed;

public final class ProtoKeyRegistrar implements Encoder {
    public static final ProtoKeyRegistrar INSTANCE = new ProtoKeyRegistrar();

    static {
        // The innermost call starts from IntMarker(1), and each enclosing withTag call applies the
        // next number, 2 through 5, to the result.
        UnmodifiableMaps.makeUnmodifiable(ClassDescriptor.describe(ProtoKey.class,
                FieldBuilder.withTag(ClassDescriptor.describe(ProtoKey.class,
                        FieldBuilder.withTag(ClassDescriptor.describe(ProtoKey.class,
                                FieldBuilder.withTag(ClassDescriptor.describe(ProtoKey.class,
                                        FieldBuilder.withTag(ClassDescriptor.describe(ProtoKey.class,
                                                new IntMarker(1)), 2)), 3)), 4)), 5)));
    }

    // Encoding is unsupported: this always throws.
    @Override
    public final void encode(Object obj, Object context) {
        if (obj == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
