/*
 * Encoder singleton whose static initializer builds an unmodifiable, three-level nested binding of
 * EncodedRecord: the innermost binds it to tag 1, and each outer level wraps the previous one with
 * index 2, then 3.
 */
package unnamed;

public final class ListRegistrar implements MessageEncoder {

    public static final ListRegistrar INSTANCE = new ListRegistrar();

    static {
        Class<EncodedRecord> recordClass = EncodedRecord.class;
        Class<EncodedRecord> recordClass1 = EncodedRecord.class;
        UnmodifiableMaps.wrap(ClassMapping.bind(EncodedRecord.class, ChainedBinder.withIndex(ClassMapping.bind(recordClass1, ChainedBinder.withIndex(ClassMapping.bind(recordClass, new ProtobufTagImpl(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        if (obj == null) {
            EncodingSink ctx = (EncodingSink) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
