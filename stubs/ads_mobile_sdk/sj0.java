// Stand-in for a next-gen ads SDK module.
package ads_mobile_sdk;

public final class sj0 {
    public sj0(Object a) {
    }
}
