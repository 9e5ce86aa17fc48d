/*
 * Gives subclasses a no-argument constructor that passes null and false to the parent constructor.
 */
package unnamed;

public abstract class AdSdkBaseRequest extends ads_mobile_sdk.gf1 {

    public AdSdkBaseRequest() {
        super(null, false);
    }
}
