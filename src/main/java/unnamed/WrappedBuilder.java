/*
 * RequestBase subclass that adds nothing and only passes its LiteMessage to the parent.
 */
package unnamed;

public final class WrappedBuilder extends RequestBase {
    public WrappedBuilder(LiteMessage message) {
        super(message);
    }
}
