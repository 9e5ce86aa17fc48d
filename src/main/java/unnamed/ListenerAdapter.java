/*
 * Subclass of z11$a that only passes its z11 host to the superclass constructor.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class ListenerAdapter extends z11$a {
    public ListenerAdapter(ads_mobile_sdk.z11 host) {
        super(host);
    }
}
