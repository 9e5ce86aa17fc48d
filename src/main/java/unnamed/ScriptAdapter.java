/*
 * Subclass that passes its host straight to the inherited constructor and adds nothing.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class ScriptAdapter extends z11$a {

    public ScriptAdapter(ads_mobile_sdk.z11 host)
    {
        super(host);
    }
}
