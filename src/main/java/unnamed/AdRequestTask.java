/*
 * Final subclass of ads_mobile_sdk.r32 that passes two AdConfig values and a ContextInvoker to the
 * superclass constructor.
 */
package unnamed;

public final class AdRequestTask extends ads_mobile_sdk.r32 {
    public AdRequestTask(AdConfig adConfig, AdConfig adConfig2, ContextInvoker contextInvoker) {
        super(adConfig, adConfig2, contextInvoker);
    }
}
