package unnamed;

public final class ConfigAnnotationEncoder4 implements Encoder {
    public static final ConfigAnnotationEncoder4 INSTANCE = new ConfigAnnotationEncoder4();

    static {
        Class<ConfigAnnotation> clazz = ConfigAnnotation.class;
        Class<ConfigAnnotation> cls1 = ConfigAnnotation.class;
        Class<ConfigAnnotation> cls2 = ConfigAnnotation.class;
        Class<ConfigAnnotation> cls3 = ConfigAnnotation.class;

        // The built descriptor is evaluated once and not stored.
        UnmodifiableMaps.makeUnmodifiable(TypeBuilder.bind(ConfigAnnotation.class,
                TagFactory.create(TypeBuilder.bind(cls3,
                        TagFactory.create(TypeBuilder.bind(cls2,
                                TagFactory.create(TypeBuilder.bind(cls1,
                                        TagFactory.create(TypeBuilder.bind(clazz,
                                                new ProtobufAnnotation(1)), 2)), 4)), 5)), 6)));
    }

    @Override
    public final void encode(Object obj, Object context) {
        if (obj == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
