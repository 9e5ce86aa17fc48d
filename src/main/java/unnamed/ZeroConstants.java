/*
 * Holds the constant ZERO, set to 0 in the static block, which also constructs an IntValue from
 * that 0.
 */
package unnamed;

public abstract class ZeroConstants {
    public static final int ZERO;

    static {
        int v = 0;
        ZERO = v;
        new IntValue(v);
    }
}
