/*
 * Subclasses the nested a type of z11, passing the host straight to its constructor.
 */
package unnamed;

import ads_mobile_sdk.z11;

public final class AdSdkDelegate extends z11.a {

    public AdSdkDelegate(z11 host) {
        super(host);
    }
}
