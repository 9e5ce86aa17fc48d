/*
 * Random-access list base that stores longs in a public array and leaves append and getLong to
 * subclasses.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class LongArrayList extends AbstractPrimitiveList implements RandomAccess {
  public long[] values;

  public abstract void append(long value);
  public abstract long getLong(int index);
}
