/*
 * At class load, builds a seven-level nested schema for FieldMessage, with FieldTagAnnotation(1)
 * innermost, and makes it unmodifiable; INSTANCE is the one shared registrar.
 */
package unnamed;

public final class FieldSchemaRegistrar implements ConfigRegistry0 {
    public static final FieldSchemaRegistrar INSTANCE = new FieldSchemaRegistrar();

    static {
        Class<FieldMessage> cls = FieldMessage.class;
        // Each level wraps the previous schema with the next field tag (1 through 7).
        UnmodifiableMaps.makeUnmodifiable(FieldSchemaBuilder.create(FieldMessage.class,
                FieldTagChain.withTag(FieldSchemaBuilder.create(cls,
                FieldTagChain.withTag(FieldSchemaBuilder.create(cls,
                FieldTagChain.withTag(FieldSchemaBuilder.create(cls,
                FieldTagChain.withTag(FieldSchemaBuilder.create(cls,
                FieldTagChain.withTag(FieldSchemaBuilder.create(cls,
                FieldTagChain.withTag(FieldSchemaBuilder.create(cls, new FieldTagAnnotation(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // A null first argument reaches throw null, which raises NullPointerException; any other
        // argument raises ClassCastException.
        if (obj == null) {
            EncoderContext encoderContext = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
