/*
 * Holds one shared encoder instance whose class initializer builds a six-level nested mapping for
 * TargetRecord and passes it to SafeMapHolder.makeUnmodifiable.
 */
package unnamed;

public final class TargetRecordRegistrar implements TypeEncoder {

    public static final TargetRecordRegistrar INSTANCE = new TargetRecordRegistrar();

    // Builds the nested descriptor chain for TargetRecord.
    static {
        Class<TargetRecord> firstType = TargetRecord.class;
        Class<TargetRecord> secondType = TargetRecord.class;
        Class<TargetRecord> thirdType = TargetRecord.class;
        Class<TargetRecord> fourthType = TargetRecord.class;
        Class<TargetRecord> fifthType = TargetRecord.class;

        // The mapping is nested inside out: the innermost level takes a ProtobufTagImpl of 1, and
        // the five binds around it use 2 through 6, so the outermost TargetRecord mapping wraps
        // the bind of 6.
        SafeMapHolder.makeUnmodifiable(ClassMapping.map(TargetRecord.class,
                ChainedBinder.bind(ClassMapping.map(fifthType,
                ChainedBinder.bind(ClassMapping.map(fourthType,
                ChainedBinder.bind(ClassMapping.map(thirdType,
                ChainedBinder.bind(ClassMapping.map(secondType,
                ChainedBinder.bind(ClassMapping.map(firstType, new ProtobufTagImpl(1)), 2)), 3)), 4)), 5)), 6)));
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
