package unnamed;

/**
 * Passes the message straight to GeneratedMessageBuilder and adds no behaviour.
 */
public final class DerivedMessageBuilder extends GeneratedMessageBuilder {
    public DerivedMessageBuilder(MessageBase message) {
        super(message);
    }
}
