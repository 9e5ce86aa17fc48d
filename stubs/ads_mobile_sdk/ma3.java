// Stand-in for the next-gen ads SDK's ad format.
package ads_mobile_sdk;

public enum ma3 {
    INTERSTITIAL,
    APP_OPEN
}
