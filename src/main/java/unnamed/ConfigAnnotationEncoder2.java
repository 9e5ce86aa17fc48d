package unnamed;

/**
 * Stateless encoder, shared through INSTANCE.
 */
public final class ConfigAnnotationEncoder2 implements Encoder {
    public static final ConfigAnnotationEncoder2 INSTANCE = new ConfigAnnotationEncoder2();

    static {
        Class<ConfigAnnotation> type = ConfigAnnotation.class;
        // Runs once at class load, registering the ConfigAnnotation mapping with field tags 1 and
        // 2.
        UnmodifiableMaps.register(TypeBuilder.of(ConfigAnnotation.class, FieldTagChain.with(TypeBuilder.of(type, new ProtobufAnnotation(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
