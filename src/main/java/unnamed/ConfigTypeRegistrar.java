/*
 * Value encoder whose static setup builds a nested chain of ConfigAnnotation entries with tags 1,
 * 2 and 3.
 */
package unnamed;

public final class ConfigTypeRegistrar implements ValueEncoder {

    public static final ConfigTypeRegistrar instance = new ConfigTypeRegistrar();

    static {
        // The innermost build uses tag 1, and each outer AnnotationTags.create adds the next tag.
        UnmodifiableMaps.makeUnmodifiable(TypeBuilder.build(ConfigAnnotation.class, AnnotationTags.create(TypeBuilder.build(ConfigAnnotation.class, AnnotationTags.create(TypeBuilder.build(ConfigAnnotation.class, new ProtobufAnnotation(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        // A null value throws NullPointerException; any other value throws ClassCastException.
        if (value == null) {
            EncoderContext context = (EncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
