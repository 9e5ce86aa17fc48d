// Stand-in for a next-gen ads SDK module.
package ads_mobile_sdk;

public final class y43 {
    public y43(Object a) {
    }
}
