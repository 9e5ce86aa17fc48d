package unnamed;

public final class ProtoKeyRegistrar implements TypeEncoder {

    public static final ProtoKeyRegistrar INSTANCE = new ProtoKeyRegistrar();

    static {
        SafeMapHolder.makeUnmodifiable(ClassDescriptor.describe(ProtoKey.class, new IntMarker(1)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            EncodingContext encodingContext = (EncodingContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
