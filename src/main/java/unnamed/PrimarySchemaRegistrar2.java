package unnamed;

public final class PrimarySchemaRegistrar2 implements FieldEncoder {
    public static final PrimarySchemaRegistrar2 INSTANCE = new PrimarySchemaRegistrar2();

    static {
        Class<PrimarySchema> schemaClass = PrimarySchema.class;
        SchemaRegistry.register(SchemaBinding.bind(PrimarySchema.class,
                SchemaLevel.nest(SchemaBinding.bind(schemaClass, new SchemaTag(1)), 2)));
    }

    @Override
    public final void encode(Object obj, Object context) {
        // Only a null value gets past the type check; any other object is of the wrong type.
        if (obj == null) {
            EncodingContext encodingContext = (EncodingContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
