/*
 * Immutable pair of ints that implements IntPairBase.
 */
package unnamed;

public final class IntPair implements IntPairBase {
    public final int first;
    public final int second;

    public IntPair(int i, int i2) {
        this.first = i;
        this.second = i2;
    }
}
