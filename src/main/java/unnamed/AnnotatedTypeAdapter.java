/*
 * Holds one shared encoder instance and, when the class is first initialized, registers with
 * DescriptorRegistry a chain of three FieldAnnotation bindings joined by TagStep steps.
 */
package unnamed;

public final class AnnotatedTypeAdapter implements ValueEncoder {
    public static final AnnotatedTypeAdapter INSTANCE = new AnnotatedTypeAdapter();

    static {
        // The innermost binding wraps a FieldAnnotationImpl built with 1, and the outer TagStep
        // calls add 2 and then 3 around it.
        DescriptorRegistry.register(AnnotationBinding.of(FieldAnnotation.class,
                TagStep.next(AnnotationBinding.of(FieldAnnotation.class,
                        TagStep.next(AnnotationBinding.of(FieldAnnotation.class, new FieldAnnotationImpl(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            final EncoderContext encoderContext = (EncoderContext) obj2;
            throw null;
        } else {
            ClassCastException cce = new ClassCastException();
            throw cce;
        }
    }
}
