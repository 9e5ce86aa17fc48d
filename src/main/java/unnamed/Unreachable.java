package unnamed;

/**
 * Has one static helper that never returns normally; every call throws.
 */
public final class Unreachable {

  /** Always throws an {@link IllegalStateException}. */
  public static void fail() {
    throw new IllegalStateException();
  }
}
