/*
 * Plain mutable holder of three ints, created either all zero or from three given values.
 */
package unnamed;

public final class IntTriple {

    public int first;
    public int second;
    public int third;

    public IntTriple() {

    }

    public IntTriple(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
