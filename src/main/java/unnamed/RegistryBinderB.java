/*
 * Encoder singleton whose static block builds a ProtoKey descriptor registered with 2 and passes
 * it through makeUnmodifiable. encode always throws.
 */
package unnamed;

public final class RegistryBinderB implements ValueEncoder {

    public static final RegistryBinderB INSTANCE = new RegistryBinderB();

    static {
        Class<ProtoKey> cls = ProtoKey.class;
        UnmodifiableMaps.makeUnmodifiable(ClassDescriptor.create(ProtoKey.class, DescriptorRegistry.register(ClassDescriptor.create(cls, new IntMarker(1)), 2)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // A null value throws NullPointerException; any other value throws ClassCastException.
        if (obj == null) {
            EncodingContext encodingContext = (EncodingContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
