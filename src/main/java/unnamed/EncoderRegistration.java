/*
 * Singleton whose static initialiser maps EncodedTarget to a ProtobufTagImpl numbered 1, chains
 * binders numbered 2 and 3 onto that mapping, and passes the result to makeUnmodifiable.
 */
package unnamed;

public final class EncoderRegistration implements iw9 {
    public static final EncoderRegistration instance = new EncoderRegistration();

    @Override
    public final void a(Object object, Object object2) {
        if (object == null) {
            jw9 encoderContext = (jw9) object2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Class<EncodedTarget> clazz = EncodedTarget.class;
        Class<EncodedTarget> clazz2 = EncodedTarget.class;
        UnmodifiableMaps.makeUnmodifiable(ClassMapping.map(EncodedTarget.class, ChainedBinder.bind(ClassMapping.map(clazz2, ChainedBinder.bind(ClassMapping.map(clazz, new ProtobufTagImpl(1)), 2)), 3)));
    }
}
