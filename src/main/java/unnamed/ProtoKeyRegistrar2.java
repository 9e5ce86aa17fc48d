package unnamed;

public final class ProtoKeyRegistrar2 implements TypeEncoder {

    public static final ProtoKeyRegistrar2 INSTANCE = new ProtoKeyRegistrar2();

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
