/*
 * MessageBuilder subclass that only passes the wrapped message to its superclass constructor.
 */
package unnamed;

public final class ChildBuilder extends MessageBuilder {
    public ChildBuilder(GeneratedMessageLite2 inner) {
        super(inner);
    }
}
