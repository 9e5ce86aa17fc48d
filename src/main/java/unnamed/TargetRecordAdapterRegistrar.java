/*
 * Holds one shared encoder instance whose class initializer builds a four-level nested mapping for
 * TargetRecord and passes it to SafeMapHolder.makeUnmodifiable.
 */
package unnamed;

public final class TargetRecordAdapterRegistrar implements TypeEncoder {

    public static final TargetRecordAdapterRegistrar INSTANCE = new TargetRecordAdapterRegistrar();

    // Builds the nested descriptor chain for TargetRecord.
    static {
        Class<TargetRecord> firstType = TargetRecord.class;
        Class<TargetRecord> secondType = TargetRecord.class;
        Class<TargetRecord> thirdType = TargetRecord.class;

        // The mapping is nested inside out: the innermost level takes a ProtobufTagImpl of 1, and
        // each outer level is bound with 2, then 3, then 4.
        SafeMapHolder.makeUnmodifiable(ClassMapping.map(TargetRecord.class,
                ChainedBinder.bind(ClassMapping.map(thirdType,
                ChainedBinder.bind(ClassMapping.map(secondType,
                ChainedBinder.bind(ClassMapping.map(firstType, new ProtobufTagImpl(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            EncodingContext encoderCtx = (EncodingContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
