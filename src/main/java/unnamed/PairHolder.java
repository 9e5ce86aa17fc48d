/*
 * Mutable pair of two Bounds2 values, first and second, both null until assigned.
 */
package unnamed;

public final class PairHolder {
    public Bounds2 first;

    public Bounds2 second;
}
