/*
 * ComponentSource that always returns the same DefaultComponent it created and has no name;
 * getName throws UnsupportedOperationException.
 */
package unnamed;

public final class LazyProviderHolder implements ComponentSource {
    public final DefaultComponent delegate = new DefaultComponent();

    @Override
    public final Component getComponent() {
        return this.delegate;
    }

    @Override
    public final String getName() {
        throw new UnsupportedOperationException();
    }
}
