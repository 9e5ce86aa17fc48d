/*
 * Abstract checked exception base whose constructors forward a message and optional cause to
 * Exception.
 */
package unnamed;

public abstract class CodedException2 extends Exception {
    private static final long serialVersionUID = 0;

    public CodedException2(String message) {
        super(message);
    }

    public CodedException2(String message, Throwable cause) {
        super(message, cause);
    }
}
