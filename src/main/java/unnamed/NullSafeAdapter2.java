/*
 * On class initialization, registers a factory for ProtoKeyOrBuilder made by wrapping a base
 * factory twice with VersionedFactory, first with 4 and then with 5.
 */
package unnamed;

public final class NullSafeAdapter2 implements Encoder {
    public static final NullSafeAdapter2 INSTANCE = new NullSafeAdapter2();

    static {
        Class<ProtoKeyOrBuilder> keyClass = ProtoKeyOrBuilder.class;
        FactoryRegistry.register(TypedFactory.create(keyClass, VersionedFactory.wrap(
                TypedFactory.create(keyClass, VersionedFactory.wrap(
                        TypedFactory.create(keyClass, new BaseFactory(3)), 4)), 5)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // encode never returns normally: a null first argument ends in a NullPointerException, and
        // any other value ends in a ClassCastException.
        if (obj == null) {
            EncoderContext context = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
