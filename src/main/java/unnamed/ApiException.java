/*
 * Checked exception that carries only a message, with no cause.
 */
package unnamed;

public final class ApiException extends Exception {

  public ApiException(String message) {
    super(message);
  }
}
