/*
 * Thin RequestBase subclass that only passes a SchemaMessage to the parent constructor.
 */
package unnamed;

public final class SchemaWrapper extends RequestBase {
    public SchemaWrapper(SchemaMessage schemaMessage) {
        super(schemaMessage);
    }
}
