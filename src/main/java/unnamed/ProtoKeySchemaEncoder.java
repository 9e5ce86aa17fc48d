/*
 * Encoder singleton whose static block builds field descriptors for ProtoKey with tags 1, 2 and 3.
 * encode never returns normally: a null value ends in throw null, which raises
 * NullPointerException, and any other value raises ClassCastException.
 */
package unnamed;

public final class ProtoKeySchemaEncoder
implements ValueEncoder {
    public static final ProtoKeySchemaEncoder INSTANCE = new ProtoKeySchemaEncoder();

    static {
        FieldDescriptors.build(PropertyMap.put(ProtoKey.class,
                TaggedProperty.of(PropertyMap.put(ProtoKey.class,
                        TaggedProperty.of(PropertyMap.put(ProtoKey.class, new ProtoTag(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
