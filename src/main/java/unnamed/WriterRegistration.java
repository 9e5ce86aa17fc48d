/*
 * Encoder singleton tied to TaggedMessage. Class loading builds a schema of five chained
 * TaggedMessage entries, tags 1 to 5. Every encode call throws.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class WriterRegistration implements Encoder {
    public static final WriterRegistration INSTANCE = new WriterRegistration();

    static {
        // Nested from the inside: ProtobufTagAnnotation(1) is the innermost tag, and each
        // enclosing withTag adds the next number, ending at 5.
        EncodingSchema.of(ClassSchemaBuilder.forClass(TaggedMessage.class,
                TagChainFactory.withTag(ClassSchemaBuilder.forClass(TaggedMessage.class,
                TagChainFactory.withTag(ClassSchemaBuilder.forClass(TaggedMessage.class,
                TagChainFactory.withTag(ClassSchemaBuilder.forClass(TaggedMessage.class,
                TagChainFactory.withTag(ClassSchemaBuilder.forClass(TaggedMessage.class, new ProtobufTagAnnotation(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void encode(Object value, Object objectEncoderContext) {
        // Any non-null value is rejected; a null value fails on use.
        if (value == null) {
            // With a context that is not an ObjectEncoderContext, this cast throws
            // ClassCastException first.
            ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
