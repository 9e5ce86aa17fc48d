package unnamed;

public final class ConfigAnnotationEncoder3 implements ValueEncoder {
    public static final ConfigAnnotationEncoder3 INSTANCE = new ConfigAnnotationEncoder3();

    static {
        // Builds the ConfigAnnotation descriptor with field tags 1 and 2 chained onto the class.
        DescriptorFactory.create(TypeBuilder.build(ConfigAnnotation.class, TagChain.append(TypeBuilder.build(ConfigAnnotation.class, new ProtobufAnnotation(1)), 2)));
    }

    @Override
    public final void write(Object value, Object writerEncoder) {
        if (value == null) {
            EncoderContext encoder = (EncoderContext) writerEncoder;
            throw null;
        }
        throw new ClassCastException();
    }
}
