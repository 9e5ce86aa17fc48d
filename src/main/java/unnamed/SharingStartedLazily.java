/*
 * A class whose only behaviour is returning a fixed descriptive string from toString.
 */
package unnamed;

public final class SharingStartedLazily {
    public final String toString() {
        return "SharingStarted.Lazily";
    }
}
