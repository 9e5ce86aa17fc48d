/*
 * Builder subclass that only forwards its GeneratedMessage to the GeneratedMessageBuilder
 * constructor.
 */
package unnamed;

public final class ConfigurableBase extends GeneratedMessageBuilder {
    public ConfigurableBase(GeneratedMessage generatedMessageLite) {
        super(generatedMessageLite);
    }
}
