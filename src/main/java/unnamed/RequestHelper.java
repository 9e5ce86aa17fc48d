/*
 * Writes the field name to the first writer, then serializes the value through a
 * NullSafeSerializer built on the schema, passing it the second writer.
 */
package unnamed;

public abstract class RequestHelper {

    public static void configureRequest(StructuredWriter writer, String key, ProtoSchema schema, String square, StructuredWriter peerType) {
        writer.writeFieldName(key);
        new NullSafeSerializer(schema).serialize(square, peerType);
    }
}
