/*
 * Exception carrying a message plus a WrappedError kept in its own public field.
 */
package unnamed;

public final class ErrorWrapper extends CodedException2 {
  private static final long serialVersionUID = 0L;
  public final WrappedError cause;

  public ErrorWrapper(String message, WrappedError cause) {
    super(message);
    this.cause = cause;
  }
}
