/*
 * Filter whose contains test passes exactly when the given source's flags.enabled is true.
 */
package unnamed;

public final class FlagCheckerAction extends FilterBase {
    @Override
    public final boolean contains(FlagSource source) {
        return source.flags.enabled;
    }

    public FlagCheckerAction(FilterHost host) {
        super(host);
    }
}
