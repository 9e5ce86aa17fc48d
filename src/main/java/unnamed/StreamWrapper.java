/*
 * Concrete BaseStreamWrapper that adds nothing; the constructor just passes the message to super.
 */
package unnamed;

public final class StreamWrapper extends BaseStreamWrapper {
    public StreamWrapper(LiteMessage message) {
        super(message);
    }
}
