package unnamed;

/** Base checked exception carrying a message and an optional cause. */
public abstract class ProcessingException2 extends Exception {
  /**
   * This form leaves the cause null.
   */
  public ProcessingException2(String message) { super(message); }
  public ProcessingException2(String message, Throwable cause) { super(message, cause); }
}
