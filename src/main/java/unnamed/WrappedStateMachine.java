/*
 * Thin subclass that passes a message straight to its base wrapper.
 */
package unnamed;

public final class WrappedStateMachine extends BaseWrapper {
    public WrappedStateMachine(MessageBase message) {
        super(message);
    }
}
