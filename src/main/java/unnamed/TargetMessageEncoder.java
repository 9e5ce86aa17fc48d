package unnamed;

public final class TargetMessageEncoder implements ValueEncoder {
    public static final TargetMessageEncoder INSTANCE = new TargetMessageEncoder();

    static {
        // Builds the TargetMessage descriptor by chaining field tags 1, 2, 3 and 4 onto the same
        // class.
        DescriptorFactory.create(ClassMapping.map(TargetMessage.class, ChainedBinder.bind(ClassMapping.map(TargetMessage.class, ChainedBinder.bind(ClassMapping.map(TargetMessage.class, ChainedBinder.bind(ClassMapping.map(TargetMessage.class, new ProtobufTagImpl(1)), 2)), 3)), 4)));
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
