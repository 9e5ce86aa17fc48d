package unnamed;

/**
 * A pair of int values.
 */
public final class IntPair2 {

    public int first;

    public int second;
}
