/*
 * Always throws a FailureException carrying the given message and never returns normally.
 */
package unnamed;

public final class ErrorThrower6 {
   public static void fail(String message) throws FailureException {
      throw new FailureException(message);
   }
}
