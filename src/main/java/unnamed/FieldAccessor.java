/*
 * Registers a nested ProtoField descriptor when the class loads. encode never returns normally: it
 * throws NullPointerException for a null obj and ClassCastException otherwise.
 */
package unnamed;

public final class FieldAccessor implements Encoder {
    public static final FieldAccessor INSTANCE = new FieldAccessor();

    static {
        // Built inside out: a ProtoField over TagSpec(1) is given tag 2, wrapped in a ProtoField,
        // given tag 3, then wrapped in a ProtoField again before registration.
        DescriptorRegistry.register(
                AnnotationFactory.create(ProtoField.class,
                        TagNumbers.withTag(
                                AnnotationFactory.create(ProtoField.class,
                                        TagNumbers.withTag(
                                                AnnotationFactory.create(ProtoField.class, new TagSpec(1)), 2)),
                                3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncodingContext context = (EncodingContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
