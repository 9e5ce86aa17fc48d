// Stand-in for a next-gen ads SDK provider.
package ads_mobile_sdk;

public final class th0 {
}
