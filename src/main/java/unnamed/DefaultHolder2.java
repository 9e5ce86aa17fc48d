/*
 * Holds one shared ParamHolder whose three values are null, plus a mutable current one.
 */
package unnamed;

public abstract class DefaultHolder2 {

    public static final ParamHolder EMPTY = new ParamHolder(null, null, null);
    public static ParamHolder current;
}
