// Stand-in for the next-gen ads SDK's ad load callback.
package unnamed;

public interface AdListener2 {

    void onAdLoaded(Object ad);

    void onAdFailedToLoad(AdLoadError error);
}
