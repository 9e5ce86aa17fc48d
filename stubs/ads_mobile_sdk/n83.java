// Stand-in for the next-gen ads SDK's loaded banner internals.
package ads_mobile_sdk;

public class n83 {
    public n83 e;
    public n83 u;

    public Object a(String message) {
        throw new IllegalStateException(message);
    }
}
