/*
 * Field encoder whose class initializer registers a four-level nested PrimarySchema binding with
 * SchemaRegistry. The registration runs once, when the class is first initialized, for example on
 * first access to INSTANCE.
 */
package unnamed;

public final class PrimaryNestedSchemaRegistrar implements FieldEncoder {
    public static final PrimaryNestedSchemaRegistrar INSTANCE = new PrimaryNestedSchemaRegistrar();

    static {
        // Tag 1 is bound innermost and nested at level 2. That binding is wrapped and nested at 3,
        // then at 4, and the result is bound once more as the registered outermost binding. Every
        // level binds PrimarySchema.
        Class<PrimarySchema> schemaClass = PrimarySchema.class;
        Class<PrimarySchema> schemaClass2 = PrimarySchema.class;
        Class<PrimarySchema> schemaClass3 = PrimarySchema.class;
        SchemaRegistry.register(SchemaBinding.bind(PrimarySchema.class,
                SchemaLevel.nest(SchemaBinding.bind(schemaClass3,
                        SchemaLevel.nest(SchemaBinding.bind(schemaClass2,
                                SchemaLevel.nest(SchemaBinding.bind(schemaClass, new SchemaTag(1)), 2)), 3)), 4)));
    }

    @Override // unnamed.FieldEncoder
    public final void encode(Object obj, Object context) {
        // Only a null value gets past the type check; any other object is of the wrong type.
        if (obj == null) {
            EncodingContext encodingContext = (EncodingContext) context;
            throw null;
        }
        // Both branches end in an exception, so encode never returns normally.
        throw new ClassCastException();
    }
}
