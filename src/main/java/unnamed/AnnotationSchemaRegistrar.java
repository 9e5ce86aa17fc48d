/*
 * Registers a schema for ConfigAnnotation carrying tag 1 when the class loads, and exposes one
 * shared instance; encode ends in an exception on both of its paths.
 */
package unnamed;

public final class AnnotationSchemaRegistrar implements ConfigRegistry0 {
    public static final AnnotationSchemaRegistrar INSTANCE = new AnnotationSchemaRegistrar();

    static {
        UnmodifiableMaps.makeUnmodifiable(TypeBuilder.create(ConfigAnnotation.class, new ProtobufAnnotation(1)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext encoderContext = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
