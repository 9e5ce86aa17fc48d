/*
 * Singleton Encoder whose class initializer builds a field descriptor from three ProtobufTag
 * annotations, tags 1, 2 and 3, nested through ClassSchemaBuilder and TagProperties.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ProtoRegistrar implements Encoder {
    public static final ProtoRegistrar INSTANCE = new ProtoRegistrar();

    static {
        FieldDescriptors.create(ClassSchemaBuilder.with(ProtobufTag.class, TagProperties.withTag(ClassSchemaBuilder.with(ProtobufTag.class, TagProperties.withTag(ClassSchemaBuilder.with(ProtobufTag.class, new ProtobufTagAnnotation(1)), 2)), 3)));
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
