/*
 * Holds an immutable pair of integer X and Y offsets.
 */
package unnamed;

public final class IntPair5 {

    public final int offsetX;
    public final int offsetY;

    public IntPair5(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }


}
