package unnamed;

import ads_mobile_sdk.z11$a;

/**
 * Adds no behaviour; it only passes the wrapped instance to its superclass.
 */
public final class SdkBinderProxy extends z11$a {
    public SdkBinderProxy(ads_mobile_sdk.z11 wrapped) {
        super(wrapped);
    }
}
