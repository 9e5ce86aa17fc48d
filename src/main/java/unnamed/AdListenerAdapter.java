/*
 * Subclasses z11$a without changes and passes the owning z11 straight to its constructor.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class AdListenerAdapter extends z11$a {
    public AdListenerAdapter(ads_mobile_sdk.z11 owner) {
        super(owner);
    }
}
