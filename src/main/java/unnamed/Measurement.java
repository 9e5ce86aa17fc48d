/*
 * Mutable holder for a weight, an index and an offset.
 */
package unnamed;

public final class Measurement {
    public float weight;
    public int index;
    public float offset;
}
