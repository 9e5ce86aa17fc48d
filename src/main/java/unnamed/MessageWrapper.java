/*
 * Subclass of GeneratedMessageBuilder that only passes the message to the superclass constructor.
 */
package unnamed;

public final class MessageWrapper extends GeneratedMessageBuilder {
    public MessageWrapper(GeneratedMessage generatedMessageLite) {
        super(generatedMessageLite);
    }
}
