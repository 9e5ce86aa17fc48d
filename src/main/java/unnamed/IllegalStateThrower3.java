package unnamed;

public final class IllegalStateThrower3 {
  /**
   * Always throws. The message is msg followed by the three objects, with null appended as "null".
   */
  public static void failWith(String msg, Object obj, Object obj2, Object obj3) {
    throw new IllegalStateException(new StringBuilder(msg).append(obj).append(obj2).append(obj3).toString());
  }
}
