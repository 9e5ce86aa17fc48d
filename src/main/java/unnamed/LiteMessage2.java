/*
 * LiteBase subclass that only passes the given MessageData to its superclass constructor.
 */
package unnamed;

public final class LiteMessage2 extends LiteBase {
    public LiteMessage2(MessageData message) {
        super(message);
    }
}
