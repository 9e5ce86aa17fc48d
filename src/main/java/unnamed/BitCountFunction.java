package unnamed;

import java.util.function.Function;

/**
 * Function returning the number of one-bits of an Integer.
 */
public final class BitCountFunction implements Function {
  @Override
  public Object apply(Object t) {
    // A null input throws NullPointerException on unboxing; negatives count two's-complement bits,
    // e.g. -1 gives 32.
    return Integer.bitCount((Integer) t);
  }
}
