/*
 * Singleton iw9 whose static initializer maps EncodedTarget with ProtobufTagImpl(1), passes the
 * result to UnmodifiableMaps.makeUnmodifiable and keeps nothing.
 */
package unnamed;

public final class EncodedTargetTypeRegistrar implements iw9 {
    public static final EncodedTargetTypeRegistrar INSTANCE = new EncodedTargetTypeRegistrar();

    static {
        UnmodifiableMaps.makeUnmodifiable(ClassMapping.map(EncodedTarget.class, new ProtobufTagImpl(1)));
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
