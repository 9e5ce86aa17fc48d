// Stand-in for a next-gen ads SDK module.
package ads_mobile_sdk;

public final class z43 {
    public z43(Object a, Object b, Object c) {
    }
}
