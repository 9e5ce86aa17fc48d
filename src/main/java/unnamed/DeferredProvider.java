/*
 * Firebase Provider whose get forwards to a volatile, swappable delegate, which has to be set
 * first: while delegate is null, get throws NullPointerException.
 */
package unnamed;

import com.google.firebase.inject.Provider;

public final class DeferredProvider implements Provider {
    public volatile Provider delegate;
    public PlaceholderHandler initializer;

    public static final PlaceholderHandler placeholderProvider = new PlaceholderHandler();
    public static final NullProvider nullProvider = new NullProvider();

    @Override
    public final Object get() {
        return delegate.get();
    }
}
