/*
 * Adapts AbstractSupport to ValueProvider: withConfig returns getConfig(), and accept hands its
 * visitor to applyContinuation.
 */
package unnamed;

public class ForwardingSupport extends AbstractSupport implements ValueProvider {

    @Override
	public final Config withConfig() {
        return this.getConfig();
    }

    @Override
	public final Object accept(Continuation2 visitor) {
        return this.applyContinuation(visitor);
    }

    public ForwardingSupport(ContextSnapshot snapshot, boolean async) {
        super(snapshot, async);
    }
}
