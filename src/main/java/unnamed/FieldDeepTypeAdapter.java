/*
 * Exposes one shared encoder instance. When the class loads, it registers a descriptor of four
 * nested EncodedField properties, with chain values 1 through 4.
 */
package unnamed;

public final class FieldDeepTypeAdapter implements Encoder {

    public static final FieldDeepTypeAdapter INSTANCE = new FieldDeepTypeAdapter();

    static {
        Class<EncodedField> c = EncodedField.class;
        Class<EncodedField> c1 = EncodedField.class;
        Class<EncodedField> c2 = EncodedField.class;
        // The innermost property takes FieldNumber 1, and each FieldChain.next wrap adds the next
        // value (2, 3, then 4), so the outermost property is built last.
        Descriptors.register(FieldProperty.of(EncodedField.class, FieldChain.next(FieldProperty.of(c2, FieldChain.next(FieldProperty.of(c1, FieldChain.next(FieldProperty.of(c, new FieldNumber(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object o, Object o1) {
        if (o == null) {
            EncoderContext context = (EncoderContext) o1;
            throw null;
        }
        throw new ClassCastException();
    }
}
