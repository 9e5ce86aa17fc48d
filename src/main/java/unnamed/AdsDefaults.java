package unnamed;

public interface AdsDefaults {
    /**
     * Interface fields are implicitly public static final, so this is one shared constant.
     */
    ads_mobile_sdk.d21 defaultConfig = ads_mobile_sdk.d21.a;

    /**
     * The same shared instance, under the name the ad loaders check before they build a request.
     */
    ads_mobile_sdk.d21 INSTANCE = defaultConfig;

}
