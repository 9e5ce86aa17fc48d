package unnamed;

/**
 * Wraps a BoostTask in RequestBase and adds no behavior of its own.
 */
public final class WrappedRequest extends RequestBase {
    public WrappedRequest(BoostTask task) {
        super(task);
    }
}
