/*
 * RequestBase subclass that only passes its message to the superclass.
 */
package unnamed;

public final class NodeWrapper extends RequestBase {
    public NodeWrapper(NodeMessage message) {
        super(message);
    }

}
