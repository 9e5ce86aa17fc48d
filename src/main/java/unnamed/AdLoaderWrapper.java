/*
 * Final subclass that adds no behavior; its constructor only forwards the host to the superclass.
 */
package unnamed;

import ads_mobile_sdk.z11;

public final class AdLoaderWrapper extends z11.a {
    public AdLoaderWrapper(z11 host) {
        super(host);
    }
}
