// Stand-in for the next-gen ads SDK's ad loader.
package ads_mobile_sdk;

public final class dp1 {
    public final Object b = new Object();
}
