/*
 * Final subclass of z11$a whose only constructor passes the host straight upward.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class AdsClientAdapter extends z11$a {
    public AdsClientAdapter(ads_mobile_sdk.z11 host) {
        super(host);
    }
}
