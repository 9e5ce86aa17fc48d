/*
 * Abstract source of an integer upper and lower bound, both supplied by subclasses.
 */
package unnamed;

public abstract class BoundsProvider {

    public abstract int getMax();

    public abstract int getMin();
}
