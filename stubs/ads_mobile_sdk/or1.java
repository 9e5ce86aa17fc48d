// Stand-in for the next-gen ads SDK's interstitial ad companion.
package ads_mobile_sdk;

public final class or1 {
    public static final or1 d = new or1();
}
