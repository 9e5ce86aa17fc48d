// Stand-in for the next-gen ads SDK's ad request internals.
package ads_mobile_sdk;

public final class uh3 {
}
