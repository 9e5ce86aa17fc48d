/*
 * Holds a Cronet provider together with a priority and options, and compares and hashes by the
 * provider alone.
 */
package unnamed;

import org.chromium.net.CronetProvider;

public final class CronetProviderHolder {
    public CronetProvider provider;

    public int priority;

    public ProviderOptions options;


    @Override
    public final boolean equals(Object obj) {
        // priority and options are ignored, so two holders for the same provider are equal; this
        // holder's provider must be non-null.
        return obj instanceof CronetProviderHolder && this.provider.equals(((CronetProviderHolder) obj).provider);
    }

    @Override
    public final int hashCode() {
        return this.provider.hashCode();
    }
}
