/*
 * Exposes one shared encoder and, when the class loads, builds a protobuf-style descriptor for
 * ConfigAnnotation by nesting type builds tagged 1, 2 and 3.
 */
package unnamed;

public final class NestedConfigAnnotationEncoder implements ValueEncoder {
    /**
     * A single shared instance; the class keeps no per-instance state.
     */
    public static final NestedConfigAnnotationEncoder INSTANCE = new NestedConfigAnnotationEncoder();

    static {
        DescriptorFactory.create(TypeBuilder.build(ConfigAnnotation.class, TagChain.append(TypeBuilder.build(ConfigAnnotation.class, TagChain.append(TypeBuilder.build(ConfigAnnotation.class, new ProtobufAnnotation(1)), 2)), 3)));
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
