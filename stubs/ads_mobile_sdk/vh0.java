// Stand-in for the next-gen ads SDK's component: it only hands out the ad loader.
package ads_mobile_sdk;

public final class vh0 {
    public final gq0 D3 = new gq0(new dp1());
    public final vh0 c = this;
    public final gq0 D0 = new gq0(null);
    public final gq0 h = new gq0(null);
    public final gq0 s = new gq0(null);
    public final gq0 r4 = new gq0(null);
    public final gq0 G = new gq0(null);
    public final gq0 d = new gq0(null);
    public final gq0 i0 = new gq0(null);
    public final qn0 V0 = new qn0();
    public final qn0 t = new qn0();
    public final mg0 s4 = new mg0();
    public final th0 r1 = new th0();
}
