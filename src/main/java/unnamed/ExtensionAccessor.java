/*
 * Registers a descriptor for ExtensionField with tag 1 when the class loads. encode never returns
 * normally: it throws NullPointerException for a null obj (after casting obj2) and
 * ClassCastException otherwise.
 */
package unnamed;

public final class ExtensionAccessor implements Encoder {
    public final static ExtensionAccessor INSTANCE = new ExtensionAccessor();

    static {
        DescriptorRegistry.register(AnnotationBuilder.build(ExtensionField.class, new ExtensionTagSpec(1)));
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
