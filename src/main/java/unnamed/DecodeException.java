/*
 * Unchecked exception that carries only a detail message and no cause.
 */
package unnamed;

public class DecodeException extends RuntimeException {
  public DecodeException(String detailMessage) {
    super(detailMessage);
  }
}
