/*
 * Decodes input by parsing it with a new NullSafeSerializer built for the schema.
 */
package unnamed;

public abstract class DecodeHelper {
    public static Object decode(ProtoSchema schema, TypedMetadata dataInput) throws WrappedException3 {
        return new NullSafeSerializer(schema).parse(dataInput);
    }
}
