/*
 * Exposes one shared encoder instance. When the class loads, it registers a descriptor of three
 * nested ProtobufField properties, with tag chain values 1 through 3.
 */
package unnamed;

public final class TaggedTypeAdapter2 implements Encoder {

    public static final TaggedTypeAdapter2 INSTANCE = new TaggedTypeAdapter2();

    static {
        Class<ProtobufField> c = ProtobufField.class;
        Class<ProtobufField> c1 = ProtobufField.class;
        // Built inside out: FieldTag 1 is innermost, and the chain values 2 and 3 wrap it in turn.
        Descriptors.register(TaggedProperty.of(ProtobufField.class, TagChain.next(TaggedProperty.of(c1, TagChain.next(TaggedProperty.of(c, new FieldTag(1)), 2)), 3)));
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
