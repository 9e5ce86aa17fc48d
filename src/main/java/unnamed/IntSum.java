package unnamed;

public abstract class IntSum {

   /** Adds three values to the size computed for the first argument. */
   public static int sum(int value, int first, int second, int third) {
      // Plain int addition, so a large total wraps around instead of failing.
      return MathUtil.sizeOf(value) + first + second + third;
   }
}
