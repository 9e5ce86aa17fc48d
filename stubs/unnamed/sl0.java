// Stand-in for the next-gen ads SDK's banner event callback.
package unnamed;

public interface sl0 {
    void onAdLoaded();

    void onAdClicked();
}
