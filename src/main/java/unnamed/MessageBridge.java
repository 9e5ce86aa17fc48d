/*
 * LiteMessageBuilder subclass that only passes the message to its parent constructor.
 */
package unnamed;

public final class MessageBridge extends LiteMessageBuilder {
    public MessageBridge(LiteMessage message) {
        super(message);
    }
}
