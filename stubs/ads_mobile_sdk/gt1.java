// Stand-in for the next-gen ads SDK's ad load listener internals.
package ads_mobile_sdk;

public interface gt1 {
}
