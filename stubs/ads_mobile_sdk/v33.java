// Stand-in for a next-gen ads SDK load task module.
package ads_mobile_sdk;

public final class v33 extends u33 {
    public v33(Object a, Object b, Object c, Object d, Object e, Object f, Object g, Object h, Object i, Object j,
            Object k, Object l, Object m, Object n) {
    }
}
