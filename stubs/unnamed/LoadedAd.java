// Stand-in for the next-gen ads SDK's loaded banner.
package unnamed;

public interface LoadedAd {
}
