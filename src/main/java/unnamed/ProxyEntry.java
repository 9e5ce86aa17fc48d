/*
 * Message wrapper that also acts as a SessionFactory: createSession returns the wrapped value
 * itself, and clone delegates to copy.
 */
package unnamed;

public final class ProxyEntry extends AbstractMessage2 implements SessionFactory {
    public ProxyEntry(NodeValue value) {
        super(value);
    }

    @Override
    public NodeValue createSession() {
        return value;
    }

    @Override
    public Object clone() {
        return copy();
    }
}
