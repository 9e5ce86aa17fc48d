/*
 * Owns one ObserverRegistry, which is created with the holder and never replaced.
 */
package unnamed;

public final class ObserverHolder {
    public final ObserverRegistry observers = new ObserverRegistry();
}
