/*
 * Exposes one shared encoder instance. When the class loads, it registers a descriptor of three
 * nested EncodedField properties, with chain values 1 through 3.
 */
package unnamed;

public final class FieldTypeAdapter2 implements Encoder {

    public static final FieldTypeAdapter2 INSTANCE = new FieldTypeAdapter2();

    static {
        Class<EncodedField> c = EncodedField.class;
        Class<EncodedField> c1 = EncodedField.class;
        // Built inside out: FieldNumber 1 is innermost, and the chain values 2 and 3 wrap it in
        // turn.
        Descriptors.register(FieldProperty.of(EncodedField.class, FieldChain.next(FieldProperty.of(c1, FieldChain.next(FieldProperty.of(c, new FieldNumber(1)), 2)), 3)));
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
