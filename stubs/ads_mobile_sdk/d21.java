// Stand-in for the next-gen ads SDK's component holder.
package ads_mobile_sdk;

public final class d21 {
    public static final d21 a = new d21();

    private static final vh0 component = new vh0();

    public static Object a() {
        return component;
    }
}
