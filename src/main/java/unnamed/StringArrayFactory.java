/*
 * Array constructor for String, usable wherever an IntFunction that creates arrays is expected.
 */
package unnamed;

import java.util.function.IntFunction;

public final class StringArrayFactory implements IntFunction<String[]> {
  @Override
  public String[] apply(int size) {
    return new String[size];
  }
}
