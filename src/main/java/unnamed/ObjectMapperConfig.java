package unnamed;

/**
 * Stateless encoder whose only work is registering the nested EncodedRecord binding when the class
 * loads.
 */
public final class ObjectMapperConfig implements ValueEncoder {

    public static final ObjectMapperConfig instance = new ObjectMapperConfig();

    static {
        // nests six bindings of EncodedRecord, tagged 1 to 6 from the inside out
        BindingRegistry.register(TypeBinding.of(EncodedRecord.class,
                TagStep.wrap(TypeBinding.of(EncodedRecord.class,
                TagStep.wrap(TypeBinding.of(EncodedRecord.class,
                TagStep.wrap(TypeBinding.of(EncodedRecord.class,
                TagStep.wrap(TypeBinding.of(EncodedRecord.class,
                TagStep.wrap(TypeBinding.of(EncodedRecord.class, new ProtoTag(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void accept(Object obj, Object ctx) {
        // A null value throws NullPointerException, but ctx is cast first, so a ctx of another
        // type fails with ClassCastException instead.
        if (obj == null) {
            EncodingContext context = (EncodingContext) ctx;
            throw null;
        }
        // any non-null value fails the cast to the encoded type
        throw new ClassCastException();
    }
}
