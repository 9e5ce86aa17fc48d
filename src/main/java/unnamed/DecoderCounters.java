/*
 * Plain mutable holder of an int array and four int counters.
 */
package unnamed;

public final class DecoderCounters {
   public int[] values;
   public int count;
   public int tag;
   public int size;
   public int limit;
}
