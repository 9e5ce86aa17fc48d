// Stand-in for a next-gen ads SDK module.
package ads_mobile_sdk;

public final class ig1 {
    public ig1(Object a, Object b, Object c, Object d, Object e, Object f, Object g, Object h) {
    }
}
