package unnamed;

/**
 * Builder over the given message that adds nothing to its superclass.
 */
public final class SourceWrapper extends GeneratedMessageBuilder {

    public SourceWrapper(GeneratedMessage message) {
        super(message);
    }
}
