/*
 * Checked exception that carries a message, a cause, or both, through the standard Exception
 * constructors.
 */
package unnamed;

public final class ProcessingException3 extends Exception {

    public ProcessingException3(String message) {
        super(message);
    }

    public ProcessingException3(String message, Throwable cause) {
        super(message, cause);
    }

    public ProcessingException3(Throwable cause) {
        super(cause);
    }
}
