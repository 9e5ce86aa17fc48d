package unnamed;

public final class TargetRecordEncoder2 implements Encoder {
    public static final TargetRecordEncoder2 INSTANCE = new TargetRecordEncoder2();

    static {
        Class<TargetRecord> type = TargetRecord.class;
        // Runs once at class load, registering the TargetRecord mapping with field tags 1 and 2.
        UnmodifiableMaps.register(ClassMapping.of(TargetRecord.class, ChainedBinder.of(ClassMapping.of(type, new ProtobufTagImpl(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
