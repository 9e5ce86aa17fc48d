// Stand-in for a next-gen ads SDK load task module.
package ads_mobile_sdk;

public final class k23 extends j23 {
    public k23(Object a, Object b, Object c, Object d, Object e, Object f, Object g, Object h, Object i, Object j,
            Object k, Object l, Object m, Object n) {
    }
}
