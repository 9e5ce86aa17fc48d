/*
 * Adds nothing of its own: it passes a GeneratedMessageLite2 to its base constructor.
 */
package unnamed;

public final class SchemaBuilder extends ObservableWrapperBase {
    public SchemaBuilder(GeneratedMessageLite2 generatedMessageLite2) {
        super(generatedMessageLite2);
    }
}
