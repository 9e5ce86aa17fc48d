/*
 * Builds DefaultMessageBuilder by passing its message straight to GeneratedMessageBuilder.
 */
package unnamed;

public final class DefaultMessageBuilder extends GeneratedMessageBuilder {
    public DefaultMessageBuilder(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
