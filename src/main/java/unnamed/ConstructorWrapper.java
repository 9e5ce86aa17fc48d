/*
 * Concrete MessageBuilder2 that only forwards the given ProtoMessage to its superclass
 * constructor.
 */
package unnamed;

public final class ConstructorWrapper extends MessageBuilder2 {
    public ConstructorWrapper(ProtoMessage messageLite) {
        super(messageLite);
    }
}
