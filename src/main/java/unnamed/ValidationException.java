/*
 * Final AppException subclass that only forwards its message to the superclass.
 */
package unnamed;

public final class ValidationException extends AppException {
    private static final long serialVersionUID = 0L;

    public ValidationException(String msg) {
        super(msg);
    }
}
