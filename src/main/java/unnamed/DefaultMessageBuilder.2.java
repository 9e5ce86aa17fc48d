package unnamed;

/**
 * Adds nothing to GeneratedMessageBuilder; all state comes from the message passed in.
 */
public final class DefaultMessageBuilder extends GeneratedMessageBuilder {
    public DefaultMessageBuilder(GeneratedMessage message) {
        super(message);
    }
}
