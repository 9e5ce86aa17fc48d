/*
 * Implements DelegateInterface and keeps the DelegateBackend passed to its constructor.
 */
package unnamed;

public final class DelegatingAdapter implements DelegateInterface {
    public final DelegateBackend delegate;

    public DelegatingAdapter(DelegateBackend delegateBackend) {
        this.delegate = delegateBackend;
    }
}
