/*
 * Exposes one shared CONFIG instance; loading the class runs the registration below once.
 * configure always throws: NullPointerException for a null first argument, ClassCastException for
 * any other.
 */
package unnamed;

public final class SchemaRegistrar implements Encoder {
    public static final SchemaRegistrar CONFIG = new SchemaRegistrar();

    // Registers ConfigAnnotation nested six levels deep, tagged 1 to 6
    static {
        // The innermost ConfigAnnotation carries ProtobufAnnotation(1), and each wrap adds the
        // next tag outward, so tag 6 is the outermost layer.
        SchemaRegistry.register(TypeBuilder.build(ConfigAnnotation.class,
                AnnotationFactory.wrap(TypeBuilder.build(ConfigAnnotation.class,
                AnnotationFactory.wrap(TypeBuilder.build(ConfigAnnotation.class,
                AnnotationFactory.wrap(TypeBuilder.build(ConfigAnnotation.class,
                AnnotationFactory.wrap(TypeBuilder.build(ConfigAnnotation.class,
                AnnotationFactory.wrap(TypeBuilder.build(ConfigAnnotation.class, new ProtobufAnnotation(1)),
                2)), 3)), 4)),
                5)),
                6)));
    }

    @Override
    public final void configure(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext context = (EncoderContext) obj2;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
