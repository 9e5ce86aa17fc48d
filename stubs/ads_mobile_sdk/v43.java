// Stand-in for a next-gen ads SDK module.
package ads_mobile_sdk;

public final class v43 {
    public v43(Object a) {
    }
}
