/*
 * Node whose session is the value held by the base node and whose clone delegates to copyNode.
 */
package unnamed;

public final class ValueWrapper extends BaseNode implements SessionFactory {
    @Override
    public final NodeValue createSession() {
        // Returns the same value object on every call.
        return this.value;
    }

    @Override
    public final Object clone() {
        return this.copyNode();
    }

    public ValueWrapper(NodeValue value) {
        super(value);
    }
}
