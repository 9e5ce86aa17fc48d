/*
 * Wraps a lite message and passes it unchanged to RequestBase.
 */
package unnamed;

public final class MessageWrapper3 extends RequestBase {
    public MessageWrapper3(LiteMessage message) {
        super(message);
    }
}
