/*
 * Holds one shared encoder instance whose class initializer builds a type descriptor for
 * ConfigAnnotation, tagged with a ProtobufAnnotation of 1, and passes it to
 * SafeMapHolder.makeUnmodifiable.
 */
package unnamed;

public final class ConfigAnnotationRegistrar implements TypeEncoder {

    public static final ConfigAnnotationRegistrar INSTANCE = new ConfigAnnotationRegistrar();

    static {
        SafeMapHolder.makeUnmodifiable(TypeBuilder.build(ConfigAnnotation.class, new ProtobufAnnotation(1)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            EncodingContext encodingContext = (EncodingContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
