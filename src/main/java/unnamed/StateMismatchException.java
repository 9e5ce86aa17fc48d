/*
 * Unchecked IllegalStateException subtype that carries only a message.
 */
package unnamed;

public final class StateMismatchException extends IllegalStateException {
  public StateMismatchException(String message) {
    super(message);
  }
}
