/*
 * IntPair subtype built from a width and a height, which are passed unchanged to IntPair.
 */
package unnamed;

public final class SizeKey extends IntPair {

    public SizeKey (int width, int height) {
        super(width, height);
    }
}
