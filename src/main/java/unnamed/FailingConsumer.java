package unnamed;

public final class FailingConsumer implements Encoder {

    public static final FailingConsumer INSTANCE = new FailingConsumer();
    static {
        DescriptorRegistry.register(PropertyMap.of(ProtoField.class,
                FieldDescriptors.create(PropertyMap.of(ProtoField.class, new FieldNumber(1)), 2)));
    }

    // No value can be encoded: null fails with a NullPointerException, anything else with a ClassCastException.
    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
