/*
 * Encoder whose static block passes a ConfigAnnotation type built with a ProtobufAnnotation tag of
 * 1 to makeUnmodifiable, keeping no result. encode throws NullPointerException for a null first
 * argument and ClassCastException for any other value.
 */
package unnamed;

public final class SerializerRegistration implements Encoder {

    public static final SerializerRegistration INSTANCE = new SerializerRegistration();

    static {
        UnmodifiableMaps.makeUnmodifiable(TypeBuilder.build(ConfigAnnotation.class, new ProtobufAnnotation(1)));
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
