package unnamed;

public final class SecondarySchemaRegistrar implements FieldEncoder {
    public static final SecondarySchemaRegistrar INSTANCE = new SecondarySchemaRegistrar();

    static {
        Class<SecondarySchema> schemaClass = SecondarySchema.class;
        SchemaRegistry.register(SecondarySchemaBinding.bind(SecondarySchema.class,
                SecondarySchemaLevel.nest(SecondarySchemaBinding.bind(schemaClass, new SecondarySchemaTag(1)), 2)));
    }

    @Override // unnamed.FieldEncoder
    public final void encode(Object obj, Object context) {
        // Only a null value gets past the type check; any other object is of the wrong type.
        if (obj == null) {
            EncodingContext encodingContext = (EncodingContext) context;
            // throw null raises NullPointerException.
            throw null;
        }
        throw new ClassCastException();
    }
}
