// Stand-in for the next-gen ads SDK's banner event registry.
package ads_mobile_sdk;

public class um1 {
    public um1 j() {
        return this;
    }

    public void a(Object listener) {
    }
}
