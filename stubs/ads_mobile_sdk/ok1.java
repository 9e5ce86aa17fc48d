// Stand-in for the next-gen ads SDK's instance factory.
package ads_mobile_sdk;

public final class ok1 {
    public final Object value;

    private ok1(Object value) {
        this.value = value;
    }

    public static ok1 a(Object value) {
        return new ok1(value);
    }
}
