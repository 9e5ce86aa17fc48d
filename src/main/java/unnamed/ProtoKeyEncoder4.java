package unnamed;

public final class ProtoKeyEncoder4 implements ValueEncoder {
    public static final ProtoKeyEncoder4 INSTANCE = new ProtoKeyEncoder4();

    static {
        // Builds the ProtoKey descriptor by chaining field tags 1, 2, 3 and 4 onto the same class.
        DescriptorFactory.create(ClassDescriptor.describe(ProtoKey.class, FieldBuilder.withField(ClassDescriptor.describe(ProtoKey.class, FieldBuilder.withField(ClassDescriptor.describe(ProtoKey.class, FieldBuilder.withField(ClassDescriptor.describe(ProtoKey.class, new IntMarker(1)), 2)), 3)), 4)));
    }

    @Override
    public final void write(Object value, Object dataEncoder) {
        if (value == null) {
            EncoderContext encoder = (EncoderContext) dataEncoder;
            throw null;
        }
        throw new ClassCastException();
    }
}
