package unnamed;

/**
 * Wraps a single DataSource2 delegate in a holder that cannot be reassigned.
 */
public final class DelegateHolder2 {
    public final DataSource2 delegate;

    public DelegateHolder2(DataSource2 delegate) {
        this.delegate = delegate;
    }

}
