// Stand-in for a next-gen ads SDK module.
package ads_mobile_sdk;

public final class u43 {
    public u43(Object a) {
    }
}
