/*
 * Message builder subclass that passes its message straight to the base builder constructor.
 */
package unnamed;

public final class ConfiguredSourceAdapter extends GeneratedMessageBuilder {
    public ConfiguredSourceAdapter(GeneratedMessage dependency) {
        super(dependency);
    }
}
