/*
 * Random-access list of doubles stored in values; subclasses implement appending and capacity
 * growth.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class DoubleArrayList extends AbstractListBase implements RandomAccess {
    public double[] values;

    public abstract void addDouble(double value);

    public abstract void ensureCapacity(int capacity);
}
