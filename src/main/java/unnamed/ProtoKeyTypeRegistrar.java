/*
 * Singleton iw9 whose static initializer nests ClassDescriptor.describe calls for ProtoKey with
 * tags 1 to 4, seeded by IntMarker(1), then makes the result unmodifiable and discards it.
 */
package unnamed;

public final class ProtoKeyTypeRegistrar implements iw9 {
    public static final ProtoKeyTypeRegistrar INSTANCE = new ProtoKeyTypeRegistrar();

    static {
        UnmodifiableMaps.makeUnmodifiable(ClassDescriptor.describe(ProtoKey.class, FieldBuilder.withTag(ClassDescriptor.describe(ProtoKey.class, FieldBuilder.withTag(ClassDescriptor.describe(ProtoKey.class, FieldBuilder.withTag(ClassDescriptor.describe(ProtoKey.class, new IntMarker(1)), 2)), 3)), 4)));
    }

    // Encoding of this type is not supported; every call fails.
    @Override
    public final void a(Object obj, Object obj2) {
        // A null first argument gives NullPointerException, anything else ClassCastException.
        if (obj == null) {
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }
}
