// Stand-in for the next-gen ads SDK's app-open ad.
package ads_mobile_sdk;

public class nl {
    public static final Object d = new Object();
}
