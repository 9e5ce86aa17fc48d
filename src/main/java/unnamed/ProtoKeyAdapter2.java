/*
 * Provides one shared encoder for ProtoKey values whose encode always throws. The static
 * initializer nests four descriptors for ProtoKey, with field numbers 1 to 4 from the inside out.
 * It passes the outermost descriptor to UnmodifiableMaps.wrap.
 */
package unnamed;

public final class ProtoKeyAdapter2 implements MessageEncoder {
    public static final ProtoKeyAdapter2 INSTANCE;

    static {
        INSTANCE = new ProtoKeyAdapter2();
        UnmodifiableMaps.wrap(ClassDescriptor.of(ProtoKey.class, FieldBuilder.of(ClassDescriptor.of(ProtoKey.class, FieldBuilder.of(ClassDescriptor.of(ProtoKey.class, FieldBuilder.of(ClassDescriptor.of(ProtoKey.class, new IntMarker(1)), 2)), 3)), 4)));
    }

    // A null value fails after the context type check; any other value is rejected.
    @Override
    public final void encode(final Object value, final Object context) {
        if (value == null) {
            final EncodingContext encodingContext = (EncodingContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
