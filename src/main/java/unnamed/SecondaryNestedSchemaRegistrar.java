/*
 * Field encoder whose class initializer registers a five-level nested SecondarySchema binding with
 * SchemaRegistry. The registration runs once, when the class is first initialized, for example on
 * first access to INSTANCE.
 */
package unnamed;

public final class SecondaryNestedSchemaRegistrar implements FieldEncoder {
    public static final SecondaryNestedSchemaRegistrar INSTANCE = new SecondaryNestedSchemaRegistrar();

    static {
        // Tag 1 is bound innermost and nested at level 2. Each enclosing binding is nested at 3, 4
        // and then 5, and the outermost binding wraps the result and is registered. Every level
        // binds SecondarySchema.
        Class<SecondarySchema> schemaClass = SecondarySchema.class;
        Class<SecondarySchema> schemaClass2 = SecondarySchema.class;
        Class<SecondarySchema> schemaClass3 = SecondarySchema.class;
        Class<SecondarySchema> schemaClass4 = SecondarySchema.class;
        SchemaRegistry.register(SecondarySchemaBinding.bind(SecondarySchema.class,
                SecondarySchemaLevel.nest(SecondarySchemaBinding.bind(schemaClass4,
                        SecondarySchemaLevel.nest(SecondarySchemaBinding.bind(schemaClass3,
                                SecondarySchemaLevel.nest(SecondarySchemaBinding.bind(schemaClass2,
                                        SecondarySchemaLevel.nest(SecondarySchemaBinding.bind(schemaClass, new SecondarySchemaTag(1)), 2)), 3)), 4)), 5)));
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
