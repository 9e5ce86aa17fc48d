/*
 * Throws an IllegalStateException whose message is msg followed by the string forms of the three
 * values.
 */
package unnamed;

public final class IllegalStateThrower3 {
  public static void failWith(String msg, Object first, Object second, Object third) {
    throw new IllegalStateException(new StringBuilder(msg).append(first).append(second).append(third).toString());
  }
}
